/*
 * Transform that returns its input unchanged; having no state, it is shared through the single
 * INSTANCE.
 */
package image.compress;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransform implements ResourceTransform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override // image.compress.ResourceTransform
    public final Resource transform(Resource resource, Options fileWriteRequest) {
        return resource;
    }
}
