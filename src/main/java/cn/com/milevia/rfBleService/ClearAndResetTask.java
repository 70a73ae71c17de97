/*
 * Under the service's requestQueue lock, drops every queued request, clears the pending task and
 * asks the service to process the next request.
 */
package cn.com.milevia.rfBleService;

final class ClearAndResetTask
    implements Runnable
{

    private BleService service;

    ClearAndResetTask(BleService bleservice)
    {
        service = bleservice;
    }

    @Override
    public final void run()
    {
        synchronized(service.requestQueue)
        {
            service.requestQueue.clear();
            BleService.setPendingTask(service, null);
            service.processNextRequest();
        }
    }
}
