package cn.com.milevia.rfBleService;

/**
 * The service a connect timeout (ConnectTask) acts on.
 */
final class ServiceHolder {
    final BleService service;

    ServiceHolder(BleService service) {
        this.service = service;
    }
}
