/*
 * Wraps a public list of ImageData in top_image; the list is null until something assigns it.
 */
package cn.elmerel.boject.model;

import java.util.List;

public class Top_ImageBanner {
    public List<ImageData> top_image;
}
