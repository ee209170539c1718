/*
 * Links a student specialization to a batch. It defines equality, hashing and text output over
 * exactly those two references. It extends no base class, so these two fields make up its whole
 * state.
 */
package in.oblaro.academia.common.wsentity;

public class WSBatchStudentSpecializations {
	private WSNameValue studentSpecialization;
	private WSNameValue batch;

	public WSNameValue getStudentSpecialization() {
		return studentSpecialization;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setStudentSpecialization(WSNameValue studentSpecialization) {
		this.studentSpecialization = studentSpecialization;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	
	@Override
	public boolean equals(final Object o) {
		// Same-instance shortcut, then an instanceof test that also rejects null.
		if (o == this) return true;
		if (!(o instanceof WSBatchStudentSpecializations)) return false;
		final WSBatchStudentSpecializations other = (WSBatchStudentSpecializations) o;
		// The other side's canEqual is checked so that a subclass overriding it can refuse
		// equality, keeping equals symmetric.
		if (!other.canEqual((Object) this)) return false;
		final Object this$studentSpecialization = this.getStudentSpecialization();
		final Object other$studentSpecialization = other.getStudentSpecialization();
		// Two nulls match; a null against a value does not.
		if (this$studentSpecialization == null ? other$studentSpecialization != null : !this$studentSpecialization.equals(other$studentSpecialization)) return false;
		final Object this$batch = this.getBatch();
		final Object other$batch = other.getBatch();
		if (this$batch == null ? other$batch != null : !this$batch.equals(other$batch)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof WSBatchStudentSpecializations;
	}

	@Override
	public int hashCode() {
		// Folds each field as result*59 plus its hash, using 43 for null; with a null
		// specialization and a batch hashing to h, the result is (59+43)*59+h = 6018+h. Do not
		// change either field while an instance is held as a hash-set element or map key.
		final int PRIME = 59;
		int result = 1;
		final Object $studentSpecialization = this.getStudentSpecialization();
		result = result * PRIME + ($studentSpecialization == null ? 43 : $studentSpecialization.hashCode());
		final Object $batch = this.getBatch();
		result = result * PRIME + ($batch == null ? 43 : $batch.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints both references with their own toString, and null as null.
		return "WSBatchStudentSpecializations(studentSpecialization=" + this.getStudentSpecialization() + ", batch=" + this.getBatch() + ")";
	}
}
