/*
 * Smooths a stream of GPS fixes by rewriting each fix's coordinates in place. The first gps_intv-1
 * calls are a warm-up that fills a buffer and reports the most accurate fix seen. Later calls
 * write into a ring buffer of the last gps_intv fixes. Once their accuracies look settled (checked
 * accuracies within convMinAcc, consecutive differences within 5 and non-increasing), the output
 * becomes the mean of the buffered positions. Before that first convergence the output is the most
 * accurate fix so far; after it, a window that fails the test keeps the previous mean. All state
 * is per instance, so each stream needs its own object, fed in time order.
 */
package android.com.samsung.sensorcompensation;

import android.location.Location;

public class GPSCompensation {
    private double acc1;
    private double acc2;
    private double curr_acc;
    private double curr_lat;
    private double curr_lon;
    private double latit;
    private double longi;
    private double mLatitude;
    private double mLongitude;
    private double min_lat;
    private double min_lon;
    private Location mlcoation;
    private double pLatiitude;
    private double pLongitude;
    private double accuracy = 0.0d;
    private double convMinAcc = 100.0d;
    private double minAcc = 100.0d;
    public int cnt = 0;
    public int init_flag = 1;
    public int conv_flag = 1;
    public int init_conv_flag = 1;
    public int gps_index = 0;
    public int gps_st = 0;
    /**
     * Only slots 0 to gps_intv-1 are written, so gps_intv must stay at or below the buffers'
     * length of 10.
     */
    private double[] mgpsLat = new double[10];
    private double[] mgpsLon = new double[10];
    private double[] mgpsAcc = new double[10];
    private String version = "GpsCompensation-v1.0.0";

    public int cnt_update = 0;
    public int init_time = 7;
    /**
     * Window length: warm-up stores gps_intv-1 fixes and the ring then holds gps_intv.
     */
    public int gps_intv = 4;
    public int arr_cnt = 10;

    public void compensation(Location _loc) {
        this.latit = _loc.getLatitude();
        this.longi = _loc.getLongitude();
        this.accuracy = _loc.getAccuracy();
        // On the very first call the best-fix position starts at this fix, so it is defined even
        // if its accuracy is worse than the starting minAcc of 100.
        if (this.cnt == 0) {
            this.min_lat = _loc.getLatitude();
            this.min_lon = _loc.getLongitude();
        }
        int initFlag = this.init_flag;
        // init_flag drops to 0 after the gps_intv-1st fix, so every later call takes this
        // ring-buffer branch.
        if (initFlag != 1 || this.cnt >= this.gps_intv - 1) {
            // Store the fix in the ring buffer
            this.mgpsAcc[this.gps_st] = _loc.getAccuracy();
            this.mgpsLat[this.gps_st] = _loc.getLatitude();
            this.mgpsLon[this.gps_st] = _loc.getLongitude();
            // After writing, gps_st wraps to 0 at gps_intv and so points at the oldest slot; with
            // gps_intv 4, the fourth call writes slot 3 and gps_st becomes 0.
            this.gps_st++;
            int nextStart = this.gps_st;
            int interval = this.gps_intv;
            if (nextStart == interval) {
                this.gps_st = 0;
            }
            // The best fix is tracked only until the first convergence, because after that it is
            // no longer output.
            if (_loc.getAccuracy() <= this.minAcc && this.init_conv_flag == 1) {
                this.minAcc = _loc.getAccuracy();
                this.min_lat = _loc.getLatitude();
                this.min_lon = _loc.getLongitude();
            }
            // Converged when all accuracies are good and consecutive differences keep shrinking
            this.acc2 = this.mgpsAcc[this.gps_st];
            this.conv_flag = 1;
            double minAccMargin = 5.0d;
            // Walks the window from oldest to newest; each absolute accuracy difference must not
            // exceed the last accepted one, starting at 5, and a failed step leaves that bound
            // unchanged. Only the first gps_intv-1 accuracies in this order are compared with
            // convMinAcc. Example: accuracies 10, 8, 7, 7 give differences 2, 1, 0, each within
            // the shrinking bound, so the window converges; 10 then 20 gives 10 > 5 and fails.
            for (int i = 1; i < this.gps_intv; i++) {
                this.gps_index = this.gps_st + i;
                if (this.gps_index >= interval) {
                    this.gps_index -= interval;
                }
                this.acc1 = this.acc2;
                this.acc2 = this.mgpsAcc[this.gps_index];
                if (this.acc1 > this.convMinAcc) {
                    this.conv_flag = 0;
                }
                double minAccMargin2 = this.acc1 - this.acc2;
                if (minAccMargin2 < 0.0d) {
                    minAccMargin2 *= -1.0d;
                }
                if (minAccMargin2 > minAccMargin) {
                    this.conv_flag = 0;
                } else {
                    minAccMargin = minAccMargin2;
                }
            }
            // When converged, the output is the plain mean of all gps_intv buffered positions and
            // init_conv_flag is cleared for good; on a later failed window, curr_lat and curr_lon
            // keep that last mean.
            if (this.conv_flag == 1) {
                // Average the buffered positions
                int offset = 0;
                this.curr_lat = 0.0d;
                this.curr_lon = 0.0d;
                while (true) {
                    int count = this.gps_intv;
                    if (offset < count) {
                        this.gps_index = this.gps_st + offset;
                        int index = this.gps_index;
                        if (index >= count) {
                            this.gps_index = index - count;
                        }
                        this.curr_lat += this.mgpsLat[this.gps_index];
                        this.curr_lon += this.mgpsLon[this.gps_index];
                        offset++;
                    } else {
                        this.curr_lat /= count;
                        this.curr_lon /= count;
                        this.init_conv_flag = 0;
                        break;
                    }
                }
            }
        } else {
            this.curr_lat = _loc.getLatitude();
            this.curr_lon = _loc.getLongitude();
            // Warm-up stores the fix at slot cnt directly, in arrival order.
            this.mgpsLat[this.cnt] = _loc.getLatitude();
            this.mgpsLon[this.cnt] = _loc.getLongitude();
            this.mgpsAcc[this.cnt] = _loc.getAccuracy();
            if (_loc.getAccuracy() <= this.minAcc) {
                this.minAcc = _loc.getAccuracy();
                this.min_lat = _loc.getLatitude();
                this.min_lon = _loc.getLongitude();
                this.curr_lat = this.min_lat;
                this.curr_lon = this.min_lon;
            }
            // On the gps_intv-1st fix warm-up ends and gps_st is set to the next free slot,
            // gps_intv-1, so the ring continues where warm-up stopped.
            if (this.cnt == this.gps_intv - 2) {
                this.init_flag = 0;
                this.gps_st = this.gps_intv - 1;
            }
            this.cnt++;
        }
        // Before the first convergence this overrides any value set above with the most accurate
        // fix seen so far.
        if (this.init_conv_flag == 1) {
            this.curr_lat = this.min_lat;
            this.curr_lon = this.min_lon;
        }
        // The caller's Location object is changed in place and its reference kept for getLocation;
        // its accuracy and other fields stay as received.
        _loc.setLatitude(this.curr_lat);
        _loc.setLongitude(this.curr_lon);
        this.mlcoation = _loc;
    }

    public Location getLocation() {
        return this.mlcoation;
    }

    public String getVersion() {
        return this.version;
    }
}
