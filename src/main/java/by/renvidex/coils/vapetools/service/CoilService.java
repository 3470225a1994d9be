/*
 * Stores coils as JSON rows of the "coil" table through the shared item service.
 */
package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Coil;

public class CoilService extends BaseItemService<Coil> {

    public CoilService(Context context) {
        super(context, "coil", Coil.class);
    }
}
