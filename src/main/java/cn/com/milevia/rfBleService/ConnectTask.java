/*
 * Under the requestQueue lock, clears the pending task. With autoReconnect set, it reports the
 * current CONNECT_GATT request as failed, then queues a new connect to that request's address.
 * Otherwise it moves on to the next request.
 */
package cn.com.milevia.rfBleService;

import cn.com.milevia.rfBleService.BleRequest.RequestType;

final class ConnectTask
    implements Runnable
{

    private ServiceHolder holder;

    ConnectTask(ServiceHolder serviceholder)
    {
        holder = serviceholder;
    }

    @Override
    public final void run()
    {
        synchronized(holder.service.requestQueue)
        {
            BleService.setPendingTask(holder.service, null);
            if(holder.service.autoReconnect)
            {
                holder.service.requestProcessed(holder.service.currentRequest.address, RequestType.CONNECT_GATT, false);
                holder.service.bleAdapter.queueConnect(holder.service.currentRequest.address);
            } else
            {
                holder.service.processNextRequest();
            }
        }
    }
}
