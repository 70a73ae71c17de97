/*
 * Makes one connection attempt per run for its ConnectionTimer. While retryCount is below
 * maxRetries, it sleeps 1000 ms if the service's longRetryDelay is set and 100 ms otherwise,
 * queues a connect to owner.address and counts the attempt. Once the limit is reached, it finishes
 * the owner with code 3.
 */
package cn.com.milevia.rfBleService;

final class PollingTask
    implements Runnable
{

    private BleService.ConnectionTimer owner;

    PollingTask(BleService.ConnectionTimer connectiontimer)
    {
        owner = connectiontimer;
    }

    @Override
    public final void run()
    {
        if(owner.retryCount < owner.maxRetries)
        {
            if(owner.service.longRetryDelay)
            {
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    // An interrupted sleep is only printed; the connect is still queued.
                    interruptedexception.printStackTrace();
                }
                owner.service.bleAdapter.queueConnect(owner.address);
                // Counted even when queueConnect refuses because a connect is already pending.
                owner.retryCount++;
            } else
            {
                try
                {
                    Thread.sleep(100L);
                }
                catch(InterruptedException interruptedexception1)
                {
                    interruptedexception1.printStackTrace();
                }
                owner.service.bleAdapter.queueConnect(owner.address);
                owner.retryCount++;
            }
        } else
        {
            BleService.ConnectionTimer.finish(owner, 3);
        }
    }
}
