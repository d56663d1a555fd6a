package image.compress;

import request.FileWriteRequest;

import resource.Resource;

/**
 * Turns one resource into another. The implementations shown here ignore fileWriteRequest.
 */
public interface ResourceTransform {
    Resource transform(Resource resource, FileWriteRequest fileWriteRequest);
}
