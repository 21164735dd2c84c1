/*
 * Empty subclass of Glide's RequestOptions that inherits every option unchanged.
 */
package com.obraren.tool.image.glide;

import com.bumptech.glide.request.RequestOptions;

public class GlideOptions extends RequestOptions {
}
