/*
 * Collects admission fields for a student patch as lists of small wrapper objects, one list per
 * field, each starting empty. Every public setter builds a fresh wrapper, stores its argument in
 * it and appends it to the matching list, so the setters add rather than replace: calling
 * setSurname twice leaves two entries in surname. No getters are declared, and the wrapper classes
 * expose only setValue, so the values are held for whatever reads the private fields. The new_
 * lists reuse the InstitutionProgramCode and ProgramName wrappers, so an old and a new code or
 * name sit side by side in separate lists.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class DtefStudentPatchAdmission {

	/**
	 * Starts as an empty list, like every list field here, so a field whose setter is never called
	 * stays empty rather than null.
	 */
	private List<Type> type = new ArrayList<DtefStudentPatchAdmission.Type>();

	private List<Title> title = new ArrayList<DtefStudentPatchAdmission.Title>();
	
	private List<Id> id = new ArrayList<DtefStudentPatchAdmission.Id>();
	
	private List<Surname> surname = new ArrayList<DtefStudentPatchAdmission.Surname>();

	private List<Firstname> firstname = new ArrayList<DtefStudentPatchAdmission.Firstname>();

	private List<Institution> institution = new ArrayList<DtefStudentPatchAdmission.Institution>();

	private List<InstitutionProgramCode> institution_program_code = new ArrayList<DtefStudentPatchAdmission.InstitutionProgramCode>();
	
	private List<ProgramName> program_name = new ArrayList<DtefStudentPatchAdmission.ProgramName>();

	private List<ProgramDuration> program_duration = new ArrayList<DtefStudentPatchAdmission.ProgramDuration>();

	private List<StartDate> start_date = new ArrayList<DtefStudentPatchAdmission.StartDate>();

	private List<CompletionDate> completion_date = new ArrayList<DtefStudentPatchAdmission.CompletionDate>();

	private List<EntryLevel> entry_level = new ArrayList<DtefStudentPatchAdmission.EntryLevel>();

	private List<Cost> cost = new ArrayList<DtefStudentPatchAdmission.Cost>();
	
	/**
	 * Holds the same wrapper type as institution_program_code but is filled only by
	 * setNew_institution_program_code, so the two values never mix in one list.
	 */
	private List<InstitutionProgramCode> new_institution_program_code = new ArrayList<DtefStudentPatchAdmission.InstitutionProgramCode>();
	
	private List<ProgramName> new_program_name = new ArrayList<DtefStudentPatchAdmission.ProgramName>();
	

	/**
	 * Appends instead of assigning: setType("a") then setType("b") leaves two Type entries in that
	 * order. A null argument still adds a wrapper holding null, so the list grows either way.
	 */
	public void setType(String value) {
		Type type = new Type();
		type.setValue(value);
		this.type.add(type);
	}

	public void setTitle(String value) {
		Title title = new Title();
		title.setValue(value);
		this.title.add(title);
	}

	public void setId(String value) {
		Id id = new Id();
		id.setValue(value);
		this.id.add(id);
	}

	public void setSurname(String value) {
		Surname surname = new Surname();
		surname.setValue(value);
		this.surname.add(surname);
	}

	public void setFirstname(String value) {
		Firstname firstname = new Firstname();
		firstname.setValue(value);
		this.firstname.add(firstname);
	}

	public void setInstitution(String value) {
		Institution institution = new Institution();
		institution.setValue(value);
		this.institution.add(institution);
	}

	public void setInstitution_program_code(String value) {
		InstitutionProgramCode institutionProgramCode = new InstitutionProgramCode();
		institutionProgramCode.setValue(value);
		this.institution_program_code.add(institutionProgramCode);
	}

	public void setProgram_name(String value) {
		ProgramName programName = new ProgramName();
		programName.setValue(value);
		this.program_name.add(programName);
	}

	public void setProgram_duration(String value) {
		ProgramDuration programDuration = new ProgramDuration();
		programDuration.setValue(value);
		this.program_duration.add(programDuration);
	}

	public void setStart_date(String value) {
		StartDate startDate = new StartDate();
		startDate.setValue(value);
		this.start_date.add(startDate);
	}

	public void setCompletion_date(String value) {
		CompletionDate completionDate = new CompletionDate();
		completionDate.setValue(value);
		this.completion_date.add(completionDate);
	}

	/**
	 * The only setter taking a Long instead of a String, matching the Long field in EntryLevel; a
	 * null Long is stored as is.
	 */
	public void setEntry_level(Long value) {
		EntryLevel entryLevel = new EntryLevel();
		entryLevel.setValue(value);
		this.entry_level.add(entryLevel);
	}

	public void setCost(String value) {
		Cost cost = new Cost();
		cost.setValue(value);
		this.cost.add(cost);
	}

	public void setNew_institution_program_code(String value) {
		InstitutionProgramCode institutionProgramCode = new InstitutionProgramCode();
		institutionProgramCode.setValue(value);
		this.new_institution_program_code.add(institutionProgramCode);
	}

	public void setNew_program_name(String value) {
		ProgramName programName = new ProgramName();
		programName.setValue(value);
		this.new_program_name.add(programName);
	}

	/**
	 * Unlike the other wrappers, Type keeps its value in a field named target_id rather than
	 * value.
	 */
	class Type {
		private String target_id;

		public void setValue(String target_id) {
			this.target_id = target_id;
		}
	}

	/**
	 * Each wrapper is a non-static inner class, so every instance holds a reference to the
	 * enclosing DtefStudentPatchAdmission and can only be created through one, as the setters do.
	 */
	class Title {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class Id {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class Surname {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class Firstname {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class Institution {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class InstitutionProgramCode {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class ProgramName {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class ProgramDuration {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class StartDate {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class CompletionDate {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	class EntryLevel {
		private Long value;

		public void setValue(Long value) {
			this.value = value;
		}
	}

	class Cost {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

}
