/*
 * Maps each of four roles to a fixed numeric id, which getId returns.
 */
package in.oblaro.academia.common.enumeration;

public enum RoleEnum {

    STUDENT(1l),
    FACULTY(2l),

    HOD(3l),
    OWNER(4l);

    private long id;

    RoleEnum(long id){
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
