package telephony;

/** What the usage-log policy request tells about the device: its model and its network's country and operator codes. */
public final class DeviceInfo {
    public String deviceModel;
    public String mcc;
    public String mnc;
}
