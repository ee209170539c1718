/*
 * Four lists of ids, for academy locations, programs, batches and seat types; each is null until
 * set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSIdentityDocumentModel {

	private List<Long> academyLocationIds;
	private List<Long> programIds;
	private List<Long> batchIds;
	private List<Long> seatTypeIds;
}
