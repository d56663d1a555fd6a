/*
 * Pairs a source class and target class with the transform between them, all held in final fields.
 */
package image.compress;

public final class TransformRegistration {
    public final Class sourceType;
    public final Class targetType;
    public final ResourceTransform transform;

    public TransformRegistration(Class cls, Class cls2, ResourceTransform resourceTransform) {
        this.sourceType = cls;
        this.targetType = cls2;
        this.transform = resourceTransform;
    }
}
