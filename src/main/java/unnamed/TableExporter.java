/*
 * Adds to IExport_Basis one table-building method that returns a raw list and may throw any
 * exception.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.export.IExport_Basis;

import java.util.ArrayList;

public interface TableExporter extends IExport_Basis {

    ArrayList erzeugeTabellen() throws Exception;
}
