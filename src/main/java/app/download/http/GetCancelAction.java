package app.download.http;

import kotlin.Unit;

/**
 * Cancel action for get call.
 */
final class GetCancelAction extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function0 {

    /**
     * @param call The call.
     */
    GetCancelAction(okhttp3.Call call) {
        super(0, call);
    }

    @Override
    public final String getName() {
        // These three members describe the bound function: name cancel, owner class okhttp3.Call, JVM
        // signature cancel()V.
        return "cancel";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(okhttp3.Call.class);
    }

    @Override
    public final String getSignature() {
        return "cancel()V";
    }

    @Override
    public Object invoke() {
        cancelCall();
        return Unit.INSTANCE;
    }

    /**
     * Cancel call.
     */
    public final void cancelCall() {
        ((okhttp3.Call) receiver).cancel();
    }
}
