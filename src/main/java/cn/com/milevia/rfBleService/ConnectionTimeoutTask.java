/*
 * TimerTask that ends its owning ConnectionTimer through ConnectionTimer.finish with code 3 when
 * the timer fires.
 */
package cn.com.milevia.rfBleService;

import java.util.TimerTask;

final class ConnectionTimeoutTask extends TimerTask
{

    private BleService.ConnectionTimer owner;

    ConnectionTimeoutTask(BleService.ConnectionTimer connectiontimer)
    {
        super();
        owner = connectiontimer;
    }

    @Override
    public final void run()
    {
        BleService.ConnectionTimer.finish(owner, 3);
    }
}
