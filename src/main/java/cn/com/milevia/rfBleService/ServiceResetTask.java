/*
 * Holding the requestQueue lock, drops the pending task and lets the service pick up its next
 * request.
 */
package cn.com.milevia.rfBleService;

final class ServiceResetTask
    implements Runnable
{

    private BleService service;

    ServiceResetTask(BleService bleservice)
    {
        service = bleservice;
    }

    @Override
    public final void run()
    {
        synchronized(service.requestQueue)
        {
            BleService.setPendingTask(service, null);
            service.processNextRequest();
        }
    }
}
