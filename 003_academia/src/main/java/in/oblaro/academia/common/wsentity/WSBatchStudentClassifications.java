/*
 * Links a student classification to a batch. It defines equality, hashing and text output over
 * exactly those two references. No method calls the superclass, so two instances with matching
 * classification and batch are equal even when their inherited fields differ.
 */
package in.oblaro.academia.common.wsentity;

public class WSBatchStudentClassifications extends WSBaseEntity{
	private WSNameValue studentClassification;
	private WSNameValue batch;
	public WSNameValue getStudentClassification() {
		return studentClassification;
	}
	public WSNameValue getBatch() {
		return batch;
	}
	public void setStudentClassification(WSNameValue studentClassification) {
		this.studentClassification = studentClassification;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}
	
	@Override
	public boolean equals(final Object o) {
		// Same-instance shortcut first; the instanceof test then rejects null and unrelated types.
		if (o == this) return true;
		if (!(o instanceof WSBatchStudentClassifications)) return false;
		final WSBatchStudentClassifications other = (WSBatchStudentClassifications) o;
		// Asking the other object's canEqual lets a subclass that overrides it refuse equality
		// with this class, which keeps equals symmetric across a hierarchy.
		if (!other.canEqual((Object) this)) return false;
		final Object this$studentClassification = this.getStudentClassification();
		final Object other$studentClassification = other.getStudentClassification();
		// Compares with nulls allowed: two nulls match, and one null against a value does not.
		if (this$studentClassification == null ? other$studentClassification != null : !this$studentClassification.equals(other$studentClassification)) return false;
		final Object this$batch = this.getBatch();
		final Object other$batch = other.getBatch();
		if (this$batch == null ? other$batch != null : !this$batch.equals(other$batch)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof WSBatchStudentClassifications;
	}

	@Override
	public int hashCode() {
		// Each field is folded in as result*59 plus its hash, with 43 used for a null field; with
		// both fields null this gives (1*59+43)*59+43 = 6061. Changing either field while the
		// object sits in a hash set moves its hash, so it can no longer be found there.
		final int PRIME = 59;
		int result = 1;
		final Object $studentClassification = this.getStudentClassification();
		result = result * PRIME + ($studentClassification == null ? 43 : $studentClassification.hashCode());
		final Object $batch = this.getBatch();
		result = result * PRIME + ($batch == null ? 43 : $batch.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		// Prints both references through their own toString; a null field prints as null.
		return "WSBatchStudentClassifications(studentClassification=" + this.getStudentClassification() + ", batch=" + this.getBatch() + ")";
	}
}
