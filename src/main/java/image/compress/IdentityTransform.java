package image.compress;

import request.FileWriteRequest;

import resource.Resource;

/**
 * Returns the input unchanged. It holds no state, so one shared instance is enough.
 */
public final class IdentityTransform implements ResourceTransform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override // image.compress.ResourceTransform
    public final Resource transform(Resource resource, FileWriteRequest fileWriteRequest) {
        return resource;
    }
}
