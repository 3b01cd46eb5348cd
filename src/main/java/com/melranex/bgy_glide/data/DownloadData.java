/*
 * Wraps one File given at construction; with no setter, getResource always returns that same
 * reference.
 */
package com.melranex.bgy_glide.data;

import java.io.File;

public class DownloadData {

    private File resource;

    public DownloadData(File resource) {
        this.resource = resource;
    }

    public File getResource() {
        return resource;
    }
}
