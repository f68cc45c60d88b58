/*
 * Smooths a yaw angle in degrees with a 5-sample moving average that copes with the wrap between
 * 360 and 0. Each sample is shifted by a running offset of whole turns (offRV) so the stored
 * history is continuous. The history is averaged, shifted back, wrapped into 0 to 360 and kept for
 * getCompensatedYaw. The first tap calls fill the history; later calls replace the oldest sample
 * in a ring, and initialize restarts the warm-up.
 */
package android.com.samsung.sensorcompensation;

public class RotationCompensation {
    private float CompensatedYAW;
    private int tap = 5;
    private String version = "RotCompensation-v1.0.2";
    private boolean mNotyflag = false;
    private int init_flag = 1;
    private int cnt = 0;
    private int ind_curr = 0;
    private int ind_next = 0;
    /**
     * Holds unwrapped samples; its length must equal tap.
     */
    private float[] dataRV = new float[5];
    /**
     * A step larger than half a turn between consecutive samples is treated as a wrap across
     * 0/360.
     */
    private float jump_thres = 180.0f;
    private float sum = 0.0f;
    private float tmp_rv = 0.0f;
    private float output_rv = 0.0f;
    private float offRV = 0.0f;
    private float curr_offRV = 0.0f;

    /**
     * Always returns false; the smoothed yaw is read through getCompensatedYaw.
     */
    public boolean compensation(float yaw, float pitch, int pickupPredictResult, boolean landscapeMode) {
        float lowOutput;
        this.tmp_rv = yaw;
        float rawYaw = this.tmp_rv;
        // Only one turn is added or removed, so an input more than a full turn out of range stays
        // outside 0 to 360 here.
        if (rawYaw < 0.0f) {
            this.tmp_rv = rawYaw + 360.0f;
        } else if (rawYaw > 360.0f) {
            this.tmp_rv = rawYaw - 360.0f;
        }
        if (this.init_flag != 1) {
            // cnt is the ring slot of the oldest sample, and ind_curr is the slot written on the
            // previous call.
            if (this.cnt == this.tap) {
                this.cnt = 0;
            }
            this.ind_next = this.cnt;
            this.ind_curr = this.ind_next - 1;
            int prev = this.ind_curr;
            if (prev < 0) {
                this.ind_curr = prev + this.tap;
            }
            // The oldest sample leaves the running sum before its slot is reused, so sum stays the
            // total of the tap stored values.
            this.sum -= this.dataRV[this.ind_next];
            this.dataRV[this.ind_next] = this.tmp_rv;
            this.curr_offRV = this.offRV;
            // Unwrap 360 degree jumps between consecutive samples
            float[] values = this.dataRV;
            // The previous sample minus the current offset is compared with the new raw value.
            // Example: previous 350 with offset 0 and new 10 gives 340 > 180, so offRV becomes 360
            // and 10 is stored as 370.
            float diff = (values[this.ind_curr] - this.curr_offRV) - values[this.ind_next];
            float threshold = this.jump_thres;
            if (diff > threshold) {
                this.offRV += 360.0f;
            } else if ((values[this.ind_curr] - this.curr_offRV) - values[this.ind_next] < (-threshold)) {
                this.offRV -= 360.0f;
            }
            float[] data = this.dataRV;
            int next = this.ind_next;
            data[next] = data[next] + this.offRV;
            this.sum += data[next];
            this.output_rv = this.sum / this.tap;
            this.cnt++;
        } else {
            // Warm-up writes slots in order and reads only slots written since the last reset, so
            // initialize need not clear dataRV.
            this.dataRV[this.cnt] = this.tmp_rv;
            if (this.cnt > 0) {
                this.curr_offRV = this.offRV;
                float[] values = this.dataRV;
                float diff2 = (values[this.cnt - 1] - this.curr_offRV) - values[this.cnt];
                float threshold = this.jump_thres;
                if (diff2 > threshold) {
                    this.offRV += 360.0f;
                } else if ((values[this.cnt - 1] - this.curr_offRV) - values[this.cnt] < (-threshold)) {
                    this.offRV -= 360.0f;
                }
                float[] data = this.dataRV;
                int idx = this.cnt;
                data[idx] = data[idx] + this.offRV;
            }
            this.sum += this.dataRV[this.cnt];
            // Until the tap-th sample the output is the newest unwrapped sample; on the tap-th it
            // becomes the mean and the ring phase begins.
            if (this.cnt == this.tap - 1) {
                this.init_flag = 0;
                this.output_rv = this.sum / this.tap;
            } else {
                this.output_rv = this.dataRV[this.cnt];
            }
            this.cnt++;
        }
        // Removing the offset and wrapping returns the mean to 0 to 360: samples 358, 359, 0, 1, 2
        // unwrap to 358 through 362, average 360, and give 0 after subtracting 360, where a plain
        // mean would give 144.
        this.output_rv -= this.offRV;
        while (true) {
            lowOutput = this.output_rv;
            if (!(lowOutput < 0.0f)) {
                break;
            }
            this.output_rv = lowOutput + 360.0f;
        }
        while (true) {
            float highOutput = this.output_rv;
            if (!(highOutput > 360.0f)) {
                this.CompensatedYAW = highOutput;
                return false;
            }
            this.output_rv = highOutput - 360.0f;
        }
    }

    public boolean getNotyflag() {
        return this.mNotyflag;
    }

    public float getCompensatedYaw() {
        return this.CompensatedYAW;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Resets the averaging and offset state so the next call starts a new warm-up; ind_curr and
     * ind_next are reassigned before use.
     */
    public void initialize() {
        this.init_flag = 1;
        this.cnt = 0;
        this.tmp_rv = 0.0f;
        this.output_rv = 0.0f;
        this.sum = 0.0f;
        this.offRV = 0.0f;
        this.curr_offRV = 0.0f;
    }
}
