// Stand-in for the FlyVerify SDK's callback (no registry serves it).
package cn.fly.verify.common.callback;

import cn.fly.verify.common.exception.VerifyException;

public abstract class OperationCallback {
    public abstract void onComplete(Object result);

    public abstract void onFailure(VerifyException e);
}
