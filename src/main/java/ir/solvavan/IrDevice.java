package ir.solvavan;

import android.content.Context;

import java.util.List;

/**
 * A device known to the IR blaster service, with the name the devices provider gives it.
 */
public class IrDevice {
    public int id;
    public String type;
    public String brand;
    public String model;
    public String codeset;
    public String room;
    public int status;
    /**
     * The list passed in is stored as is, not copied.
     */
    public List<IrCode> codes;
    /**
     * The constructor does not set name, so it stays null until setName is called.
     */
    public String name;

    public IrDevice(int id, String type, String brand, String model, String codeset, String room, int status, List<IrCode> codes) {
        this.id = id;
        this.type = type;
        this.brand = brand;
        this.model = model;
        this.codeset = codeset;
        this.room = room;
        this.status = status;
        this.codes = codes;
    }

    public void setName(Context context, String name) {
        this.name = name;
    }
}
