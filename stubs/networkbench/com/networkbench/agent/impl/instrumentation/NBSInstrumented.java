/*
 * Stand-in for the Tingyun (networkbench) APM agent's NBSInstrumented marker, an analytics agent
 * that no registry serves (not served on Maven Central): a plain marker, nothing reads it.
 */
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
