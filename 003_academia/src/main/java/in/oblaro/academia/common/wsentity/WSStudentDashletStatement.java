package in.oblaro.academia.common.wsentity;

/**
 * <h1>Student dashlet statement</h1>
 * <p>
 * For student dashlet to be displayed</P>
 */
public class WSStudentDashletStatement extends WSBaseEntity {

    /**
     * The accessor names keep the leading underscore, so the bean property name is
     * _requestContract. Renaming either accessor changes it.
     */
    private StudentStatementDownloadModel _requestContract;

    public StudentStatementDownloadModel get_requestContract() {
        return _requestContract;
    }

    public void set_requestContract(StudentStatementDownloadModel _requestContract) {
        this._requestContract = _requestContract;
    }

}
