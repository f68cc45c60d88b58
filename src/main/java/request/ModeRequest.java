package request;

import java.util.List;

/** A region the modes to run are asked for when discover is not available. */
public interface ModeRequest {
    List<Integer> getRequestedModes();
}
