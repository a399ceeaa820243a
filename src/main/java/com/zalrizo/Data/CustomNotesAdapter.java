/*
 * Lists notes, each row showing the title of the event the note belongs to and the note text. Rows
 * are built from custom_notes_item and filled directly from the caller's list.
 */
package com.zalrizo.Data;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrizo.Model.Note_;
import com.zalrizo.R;

import java.util.List;

public class CustomNotesAdapter extends RecyclerView.Adapter<CustomNotesAdapter.MyViewHolder> {
    private List<Note_> notesList;


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, notes;

        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.event_Name);
            notes = (TextView) view.findViewById(R.id.notes);

        }
    }


    public CustomNotesAdapter(List<Note_> notesList) {
        this.notesList = notesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_notes_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Both views are set on every bind, so a recycled row keeps nothing from the note it
        // showed before.
        final Note_ note = notesList.get(position);
        holder.name.setText(note.getEventTitle());
        holder.notes.setText(note.getNotes());

    }

    @Override
    public int getItemCount() {
        // The count is read from the list at call time, so the caller must notify the adapter
        // after changing it.
        return notesList.size();
    }
}
