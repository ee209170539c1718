/*
 * JAXB fills the five fields straight from the StudentDetails children: Race as text, BirthDate as
 * a Date, and PersonName, Telephone and Address as objects of the static classes declared inside.
 * Each nested class carries its own field-level binding, so its children map onto its private
 * fields without further setup. Any missing element, including a whole nested block, leaves its
 * field null, so callers must check a nested getter's result before reading its parts.
 */
package in.oblaro.academia.common.nsfas;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Details of the student an application of the response is for. The name, telephone and address
 * arrive as nested elements, read through the nested classes below.
 */
@XmlRootElement(name = "StudentDetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationStudentDetailsRS {

	@XmlElement(name = "Race")
	private String race;

	/**
	 * JAXB reads a Date with its default conversion, which expects xsd:dateTime text such as
	 * 2001-02-03T04:05:06.
	 */
	@XmlElement(name = "BirthDate")
	private Date birthDate;

	@XmlElement(name = "PersonName")
	private PersonName personName;

	@XmlElement(name = "Telephone")
	private Telephone telephone;

	@XmlElement(name = "Address")
	private Address address;

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public PersonName getPersonName() {
		return personName;
	}

	public void setPersonName(PersonName personName) {
		this.personName = personName;
	}

	public Telephone getTelephone() {
		return telephone;
	}

	public void setTelephone(Telephone telephone) {
		this.telephone = telephone;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * Name of the student.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class PersonName {

		/**
		 * Mapped from the GivenName and Surname children of PersonName; the field is surname here
		 * but surName in the provisional fund name class.
		 */
		@XmlElement(name = "GivenName")
		private String givenName;

		@XmlElement(name = "Surname")
		private String surname;

		public String getGivenName() {
			return givenName;
		}

		public void setGivenName(String givenName) {
			this.givenName = givenName;
		}

		public String getSurname() {
			return surname;
		}

		public void setSurname(String surname) {
			this.surname = surname;
		}
	}

	/**
	 * Telephone of the student.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Telephone {

		/**
		 * Only the PhoneNumber child is read; JAXB ignores any other child of Telephone by
		 * default.
		 */
		@XmlElement(name = "PhoneNumber")
		private String phoneNumber;

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
	}

	/**
	 * Address of the student: one address line and the city.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Address {

		/**
		 * A single field, so if the response repeats AddressLine, only the last value read is
		 * kept.
		 */
		@XmlElement(name = "AddressLine")
		private String addressLine;

		@XmlElement(name = "CityName")
		private String cityName;

		public String getAddressLine() {
			return addressLine;
		}

		public void setAddressLine(String addressLine) {
			this.addressLine = addressLine;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
	}
}
