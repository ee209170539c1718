/*
 * Holds one student's personal details as they came in an NSFAS application answer, stored in
 * nsfas_application_student_details. Each row points to its NSFASApplicationData through the
 * applicationDataId foreign key, so one application-data record can own several detail rows.
 * Unlike most entities around it, the class has no @Audited annotation, so Envers keeps no
 * revision history for these rows.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The student details of an NSFAS application, as NSFAS returned them.
 */
@Entity
@Table(name = "nsfas_application_student_details")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_application_student_details_seq")
public class NSFASApplicationStudentDetail extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private NSFASApplicationData nsfasApplicationData;
    private String firstName;
    private String surname;
    private Date birthDate;
    private String race;
    private String phoneNumber;
    private String addressLine;
    private String city;

    /**
     * Lazy fetch means this getter returns a proxy that loads the parent row on first use. That
     * needs an open persistence session; used outside one, Hibernate throws
     * LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationDataId")
    public NSFASApplicationData getNsfasApplicationData() {
        return nsfasApplicationData;
    }

    public void setNsfasApplicationData(NSFASApplicationData nsfasApplicationData) {
        this.nsfasApplicationData = nsfasApplicationData;
    }

    @Column(name = "firstName")
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "surname")
    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so a birth date set to 14:30 on some day is
     * read back as midnight of that day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "birthDate")
    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * race, phoneNumber, addressLine and city are free text stored exactly as set; this mapping
     * enforces no format and only JPA's default column length.
     */
    @Column(name = "race")
    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    @Column(name = "phoneNumber")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Column(name = "addressLine")
    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    @Column(name = "city")
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
