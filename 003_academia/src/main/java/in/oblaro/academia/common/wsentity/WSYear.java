package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A year for pick lists: a running id and the year itself.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class WSYear {

	private Long id;
	private Long year;
}
