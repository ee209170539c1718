/*
 * A description paired with one medicine details object.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInfirmaryMedicineDetail extends WSBaseEntity {

	private String description;
	private WSMedicineDetails medicineDetail;
}
