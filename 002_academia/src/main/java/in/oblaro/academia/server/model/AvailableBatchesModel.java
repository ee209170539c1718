package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A batch (slot) of an evaluation group schedule: its name and its from and to time.
 */
@Getter
@Setter
public class AvailableBatchesModel {

    private String batchName;
    private Date timeFrom;
    private Date timeto;
    private String timeFromStr;
    private String timeToStr;
}
