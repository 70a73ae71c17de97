/*
 * Pairs a File with a parent path string; the two are set separately, and nothing checks that the
 * path matches the file's parent.
 */
package com.brarolix.model;

import java.io.File;

public class ImageModel
{
    private File file;
    private String parentpath;

    public void setFile(File file)
    {
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    public void setParentpath(String parentpath)
    {
        this.parentpath = parentpath;
    }

    public String getParentpath()
    {
        return parentpath;
    }
}
