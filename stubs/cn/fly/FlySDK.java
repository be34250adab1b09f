// Stand-in for the FlySDK core (one-tap phone login vendor; no registry serves it): keeps the game's
// privacy consent, without which the verify service refuses to work.
package cn.fly;

public final class FlySDK {
    private static volatile boolean policyGranted;

    private FlySDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
