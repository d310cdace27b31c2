// Stand-in for ToggleSwitch (belka.us.androidtoggleswitch, not served by the registries): see README, "Stand-ins".
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Two positions, labelled by the layout's textToggleLeft and textToggleRight; the left one starts
 * checked.
 */
public class ToggleSwitch extends RadioGroup {
    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String izquierda = "", derecha = "";
        // Only the two label attributes are read here; the library's styling attributes, such as
        // colours and toggle width, have no effect in this stub.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("textToggleLeft".equals(attrs.getAttributeName(i))) {
                izquierda = texto(context, attrs, i);
            } else if ("textToggleRight".equals(attrs.getAttributeName(i))) {
                derecha = texto(context, attrs, i);
            }
        }
        agregar(context, izquierda, 0);
        agregar(context, derecha, 1);
        check(getChildAt(0).getId());
    }

    private static String texto(Context context, AttributeSet attrs, int i) {
        int recurso = attrs.getAttributeResourceValue(i, 0);
        return recurso != 0 ? context.getString(recurso) : attrs.getAttributeValue(i);
    }

    private void agregar(Context context, String texto, int posicion) {
        RadioButton opcion = new RadioButton(context);
        opcion.setId(generateViewId());
        opcion.setText(texto);
        opcion.setTag(posicion);
        addView(opcion);
    }

    public int getCheckedTogglePosition() {
        RadioButton marcada = findViewById(getCheckedRadioButtonId());
        return marcada == null ? -1 : (Integer) marcada.getTag();
    }
}
