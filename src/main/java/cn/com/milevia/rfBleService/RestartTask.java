/*
 * Under the requestQueue lock, clears the service's pending task and resumes with the next queued
 * request.
 */
package cn.com.milevia.rfBleService;

final class RestartTask
    implements Runnable
{

    private BleService service;

    RestartTask(BleService bleservice)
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
