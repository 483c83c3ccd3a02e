package dordenex.arbeitszeiterfassung2.setup;

//
// Kennzeichnet Klassen, die mit den globalen Einstellungen (ASettings) arbeiten
//
public interface ISettings {
}
