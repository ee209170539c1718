/*
 * Pairs a WSReservation with a family income value on top of WSBaseEntity; unlike the other beans
 * here it carries no XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicationDetails extends WSBaseEntity{
	
	private WSReservation reservationCategory;
	
	/**
	 * A Double object, so the income is binary floating point and null until set.
	 */
	private Double familyIncome;

	public WSReservation getReservationCategory() {
		return reservationCategory;
	}

	public void setReservationCategory(WSReservation reservationCategory) {
		this.reservationCategory = reservationCategory;
	}

	public Double getFamilyIncome() {
		return familyIncome;
	}

	public void setFamilyIncome(Double familyIncome) {
		this.familyIncome = familyIncome;
	}

}
