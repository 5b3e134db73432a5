/*
 * Callback that reacts to messages whose what is 1 or 4000. Both cases first remove pending what-4
 * messages from the owner's field i. Case 1 then passes arg1 and the String in obj to
 * b.access$4900, and case 4000 passes the Bundle in obj to b.access$5100. It returns false for
 * every message.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MessageHandler implements Handler.Callback {
    final b owner;

    MessageHandler(b owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.owner.i.removeMessages(4);
                com.unionpay.utils.h.b("uppay", "msg error");
                int error = message.arg1;
                String error_description = (String) message.obj;
                b.access$4900(this.owner, error, error_description);
                break;
            case 4000:
                this.owner.i.removeMessages(4);
                Bundle data = (Bundle) message.obj;
                b.access$5100(this.owner, data);
                break;
            default:
                break;
        }
        return false;
    }
}
