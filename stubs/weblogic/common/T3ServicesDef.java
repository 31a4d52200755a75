// Stand-in for the application server's services, handed to a startup class; no member of it is called.
package weblogic.common;

public interface T3ServicesDef {
}
