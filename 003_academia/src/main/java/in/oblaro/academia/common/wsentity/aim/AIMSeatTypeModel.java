package in.oblaro.academia.common.wsentity.aim;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class AIMSeatTypeModel {

	private Long id;

	private String seatName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}
}
