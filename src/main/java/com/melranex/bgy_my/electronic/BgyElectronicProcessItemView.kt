package com.melranex.bgy_my.electronic

class BgyElectronicProcessItemView {
    /**
     * Calling main has no effect; it only returns Unit.
     */
    fun main() {}
}
