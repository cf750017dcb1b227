/*
 * Timer task that, when run, stores the NetworkUtil instance in Screen.networkUtil.
 */
package ads.mediation;

import java.util.TimerTask;

class DelayedInitTask extends TimerTask {
    final AdContext owner;

    DelayedInitTask(AdContext adContext) {
        owner = adContext;
    }

    @Override
    public void run() {
        Screen.networkUtil = NetworkUtil.getInstance();
    }
}
