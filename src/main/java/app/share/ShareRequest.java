package app.share;

import com.facebook.internal.AppCall;
import com.facebook.internal.g_2;
import com.facebook.share.model.ShareContent;

/**
 * Holds an AppCall, the ShareContent it carries and an int request code; all three are final and
 * set once in the constructor.
 */
public final class ShareRequest implements g_2
{
    public final AppCall appCall;

    public final ShareContent shareContent;

    public final int requestCode;

    public ShareRequest(AppCall appCall, ShareContent shareContent, int i)
    {
        requestCode = i;
        this.appCall = appCall;
        this.shareContent = shareContent;
    }
}
