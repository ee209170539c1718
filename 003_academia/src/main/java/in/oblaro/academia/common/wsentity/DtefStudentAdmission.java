/*
 * Builds a student admission record in which every field is a list of small wrapper objects, each
 * holding one value. The constructor creates all thirteen lists empty, and each setX method wraps
 * its argument in a new inner object and appends it, so values accumulate rather than replace.
 * There are no getters; the data can be read only by something that reads private fields directly,
 * such as a field-based JSON serializer.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class DtefStudentAdmission {
	private List<Type> type;
	private List<Title> title;
	private List<Id> id;
	private List<Surname> surname;
	private List<Firstname> firstname;
	private List<Institution> institution;
	private List<InstitutionProgramCode> institution_program_code;
	private List<ProgramName> program_name;
	private List<ProgramDuration> program_duration;
	private List<StartDate> start_date;
	private List<CompletionDate> completion_date;
	private List<EntryLevel> entry_level;
	private List<Cost> cost;

	/**
	 * Creating every list up front means no setter can hit a null list, and an unset field stays
	 * an empty list rather than null.
	 */
	public DtefStudentAdmission() {
		type = new ArrayList<>();
		title = new ArrayList<>();
		id = new ArrayList<>();
		surname = new ArrayList<>();
		firstname = new ArrayList<>();
		institution = new ArrayList<>();
		institution_program_code = new ArrayList<>();
		program_name = new ArrayList<>();
		program_duration = new ArrayList<>();
		start_date = new ArrayList<>();
		completion_date = new ArrayList<>();
		entry_level = new ArrayList<>();
		cost = new ArrayList<>();
	}

	/**
	 * Despite the set prefix this appends: setType("a") then setType("b") leaves type with two
	 * entries, "a" then "b"; a second call never overwrites the first.
	 */
	public void setType(String value) {
		Type t = new Type();
		t.setValue(value);
		type.add(t);
	}

	public void setTitle(String value) {
		Title t = new Title();
		t.setValue(value);
		title.add(t);
	}

	public void setId(String value) {
		Id i = new Id();
		i.setValue(value);
		id.add(i);
	}

	public void setSurname(String value) {
		Surname s = new Surname();
		s.setValue(value);
		surname.add(s);
	}

	public void setFirstname(String value) {
		Firstname f = new Firstname();
		f.setValue(value);
		firstname.add(f);
	}

	public void setInstitution(String value) {
		Institution i = new Institution();
		i.setValue(value);
		institution.add(i);
	}

	public void setInstitution_program_code(String value) {
		InstitutionProgramCode ipc = new InstitutionProgramCode();
		ipc.setValue(value);
		institution_program_code.add(ipc);
	}

	public void setProgram_name(String value) {
		ProgramName pn = new ProgramName();
		pn.setValue(value);
		program_name.add(pn);
	}

	public void setProgram_duration(String value) {
		ProgramDuration pd = new ProgramDuration();
		pd.setValue(value);
		program_duration.add(pd);
	}

	public void setStart_date(String value) {
		StartDate sd = new StartDate();
		sd.setValue(value);
		start_date.add(sd);
	}

	public void setCompletion_date(String value) {
		CompletionDate cd = new CompletionDate();
		cd.setValue(value);
		completion_date.add(cd);
	}

	/**
	 * The only setter taking a Long; a null argument is still wrapped in a new EntryLevel, adding
	 * an entry with no value.
	 */
	public void setEntry_level(Long value) {
		EntryLevel el = new EntryLevel();
		el.setValue(value);
		entry_level.add(el);
	}

	public void setCost(String value) {
		Cost c = new Cost();
		c.setValue(value);
		cost.add(c);
	}

	/**
	 * The inner classes are non-static, so each instance keeps a reference to the enclosing
	 * DtefStudentAdmission and can only be created through one.
	 */
	class Type {
		/**
		 * Unlike the other wrappers, Type keeps its value in target_id, so a field-based
		 * serializer would emit that key instead of value.
		 */
		private String target_id;

		public void setValue(String target_id) {
			this.target_id = target_id;
		}
	}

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

	/**
	 * Cost takes the amount as a String, so no numeric format or rounding is applied here.
	 */
	class Cost {
		private String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

}
