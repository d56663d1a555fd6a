/*
 * Contract for converting one Glide resource into another, given load options.
 */
package image.compress;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransform {
    Resource transform(Resource resource, Options fileWriteRequest);
}
