/*
 * Glide transform that encodes a bitmap resource into a byte resource, using the compression
 * format and quality stored in this object. toOptions repackages the same quality and option as an
 * options object.
 */
package image.compress;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import image.options.Option;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public final class BitmapCompressor implements ResourceTransform {
    public int quality;
    public final Serializable option;

    public static BitmapCompressor createDefault() {
        return new BitmapCompressor(1);
    }

    public final image.options.Options toOptions() {
        return new image.options.Options(this.quality, (Option) this.option);
    }

    // Variant 1 holds the default option; any other variant compresses to JPEG at full quality.
    public BitmapCompressor(int variant) {
        if (variant != 1) {
            this.option = Bitmap.CompressFormat.JPEG;
            this.quality = 100;
            return;
        }
        this.option = Option.DEFAULT;
    }

    public BitmapCompressor(int quality, Object option) {
        this.quality = quality;
        this.option = (Serializable) option;
    }

    @Override // image.compress.ResourceTransform
    public final Resource transform(Resource resource, Options fileWriteRequest) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The source must hold a Bitmap and option must be a Bitmap.CompressFormat here; compress
        // requires a quality from 0 to 100.
        Bitmap bitmap = (Bitmap) resource.get();
        Serializable serializable = this.option;
        int quality = this.quality;
        bitmap.compress((Bitmap.CompressFormat) serializable, quality, byteArrayOutputStream);
        // The source is recycled once its pixels are encoded, so the caller must not use it
        // afterwards; only the bytes survive.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
