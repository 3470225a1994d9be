/*
 * Stores liquids as JSON rows of the "liquid" table through the shared item service.
 */
package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Liquid;

public class LiquidService extends BaseItemService<Liquid> {

    public LiquidService(Context context) {
        super(context, "liquid", Liquid.class);
    }
}
