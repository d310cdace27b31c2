/*
 * Shows one row per day, with the day's name and all its shifts' hours on one line, and highlights
 * the row whose getDiaactual() is true in a separate color and bold text.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.json.JSON_Horarios;

import java.util.List;

public class AdapterHorario extends RecyclerView.Adapter<AdapterHorario.RevistaViewHolder> {

    private List<JSON_Horarios> items;

    private Context context;

    public AdapterHorario(Context context, List<JSON_Horarios> items) {
        this.context = context;
        this.items = items;

    }

    /**
     * Empties the caller's list object in place, not a copy.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_horario, parent, false);

        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RevistaViewHolder holder, final int position) {

        holder.dia.setText(items.get(position).getNombre());
        // Each shift adds "start - end" plus two spaces: shifts 08:00–12:00 and 14:00–18:00 give
        // "08:00 - 12:00  14:00 - 18:00  ", trailing spaces included.
        String horas = "";
        for (int i = 0; i < items.get(position).getTurnos().size(); i++) {

            horas += items.get(position).getTurnos().get(i).getHorainicio() + " - " + items.get(position).getTurnos().get(i).getHorafin() + "  ";

        }
        holder.hora.setText(horas);

        // The current day gets the highlight color and bold. Other days get the plain color and
        // normal style explicitly, so a recycled row never keeps the highlight.
        if (items.get(position).getDiaactual()){
            holder.dia.setTextColor(Color.parseColor("#FF6500"));
            holder.hora.setTextColor(Color.parseColor("#FF6500"));
            holder.hora.setTypeface(holder. hora.getTypeface(), Typeface.BOLD);
            // The day text takes the hours view's typeface with the bold style applied.
            holder.dia.setTypeface(holder. hora.getTypeface(), Typeface.BOLD);
        }else {

            holder.dia.setTextColor(Color.parseColor("#202020"));
            holder.hora.setTextColor(Color.parseColor("#202020"));
            // Typeface.create builds a normal-style typeface from the current one, which clears
            // the bold left by an earlier bind.
            holder.hora.setTypeface(Typeface.create(holder. hora.getTypeface(), Typeface.NORMAL));
            holder.dia.setTypeface(Typeface.create(holder. hora.getTypeface(), Typeface.NORMAL));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {


        TextView dia;
        TextView hora;

        RevistaViewHolder(View v) {
            super(v);

            dia = v.findViewById(R.id.tv_card_horario_dia);
            hora = v.findViewById(R.id.tv_card_horario_hora);

        }
    }

}
