/*
 * Swing panel that edits the settings of a channel-splitting processor: a mode, OptoSplit or
 * MultiCam, and one x, y, width, height row per channel, from 1 to 4 rows. A spinner listener
 * keeps the table's row count equal to the channel count. The same table feeds Save, which writes
 * a JSON array of ChannelData through Gson, Load, which reads that array back, and getSettings,
 * which flattens it into a PropertyMap. Apply marks the settings as initialised and notifies the
 * data manager that the pipeline changed. Profile builds or refreshes a MultiProfiler on the live
 * display's datastore, and cleanup shuts the profiler and the frame down.
 */
package com.cyverix.multisplit_3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import org.micromanager.PropertyMap;
import org.micromanager.Studio;
import org.micromanager.data.ProcessorConfigurator;
import org.micromanager.display.DisplayWindow;

public class MultiSplitPanel extends JPanel implements ProcessorConfigurator {
    /**
     * Table column names in rectangle order; getSettings also uses them as key prefixes, so
     * renaming one changes the stored setting names.
     */
    private static final String[] COLUMNS = {"x", "y", "width", "height"};
    private Studio mm;
    /**
     * Set only by apply and never cleared; getSettings exports it under "initialised".
     */
    private boolean initialised_;
    /**
     * Package-private, like the spinner and the table model, so tests in this package can set them
     * directly; save and getSettings read the selected string as it is.
     */
    final JComboBox<String> mode_ = new JComboBox<>(new String[]{"OptoSplit", "MultiCam"});
    /**
     * Channel count from 1 to 4 in steps of 1, starting at 1 to match the table's single initial
     * row.
     */
    final JSpinner numChannels_ = new JSpinner(new SpinnerNumberModel(1, 1, 4, 1));
    /**
     * Holds one row per channel; its row count, not the spinner, is what save and getSettings use
     * as the channel count.
     */
    final DefaultTableModel regions_ = new DefaultTableModel(COLUMNS, 1) {
        @Override
        public Class<?> getColumnClass(int column) {
            // Declaring every column Integer makes JTable edit and store cells as Integer, which
            // is the type cell casts to.
            return Integer.class;
        }
    };
    /**
     * Created on the first profile call and reused by later ones.
     */
    private MultiProfiler profiler_;
    /**
     * Created once by showGUI and null until then, which cleanup checks.
     */
    private JFrame frame_;

    MultiSplitPanel(Studio studio) {
        super(new BorderLayout());
        mm = studio;
        // Keeps the row count equal to the channel count: raising it from 2 to 3 appends a row of
        // null cells, and lowering it drops the last rows together with their values.
        numChannels_.addChangeListener(e -> regions_.setRowCount((Integer) numChannels_.getValue()));
        // One chooser serves both Load and Save, so each opens in the folder last used by either.
        JFileChooser chooser = new JFileChooser();
        JPanel controls = new JPanel();
        controls.add(new JLabel("Mode"));
        controls.add(mode_);
        controls.add(new JLabel("Channels"));
        controls.add(numChannels_);
        controls.add(button("Load", () -> {
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                load(chooser.getSelectedFile());
            }
        }));
        controls.add(button("Save", () -> {
            if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                save(chooser.getSelectedFile());
            }
        }));
        controls.add(button("Apply", this::apply));
        controls.add(button("Profile", this::profile));
        add(controls, BorderLayout.NORTH);
        JTable table = new JTable(regions_);
        // Commits a half-typed cell when focus leaves the table, for example on clicking Apply, so
        // getSettings and save see the typed value instead of the old one.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        add(new JScrollPane(table));
    }

    /**
     * Wraps a Runnable as the button's action so the constructor can pass method references and
     * lambdas.
     */
    private static JButton button(String label, Runnable action) {
        JButton button = new JButton(label);
        button.addActionListener(e -> action.run());
        return button;
    }

    // An empty cell counts as 0.
    private int cell(int row, int column) {
        Object value = regions_.getValueAt(row, column);
        return value == null ? 0 : (Integer) value;
    }

    // All is read before the panel changes, so a file that fails leaves it as it was.
    void load(File file) {
        List<ChannelData> channels = new ArrayList<>();
        try {
            String json = new String(Files.readAllBytes(file.toPath()));
            // The file must hold a JSON array; any other top-level value makes getAsJsonArray
            // throw, and the catch below logs it.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                ChannelData channel = new ChannelData();
                // A RuntimeException from ChannelData.setValues lands in the same catch, before
                // any control has been touched.
                channel.setValues(element);
                channels.add(channel);
            }
        } catch (IOException | RuntimeException e) {
            mm.getLogManager().logError("Could not read " + file + ": " + e);
            return;
        }
        // Each entry sets the mode and count again, so the last entry's mode and count remain; an
        // empty array changes nothing.
        for (ChannelData channel : channels) {
            mode_.setSelectedItem(channel.isMultChan() ? "MultiCam" : "OptoSplit");
            // Setting the count first resizes the table through the spinner listener, so for a
            // channel number below the count the row exists before its cells are written.
            numChannels_.setValue(channel.getNumberOfChans());
            Rectangle r = channel.getRegions();
            // Ordered like COLUMNS, so value k goes into column k.
            int[] values = {r.x, r.y, r.width, r.height};
            for (int column = 0; column < COLUMNS.length; column++) {
                regions_.setValueAt(values[column], channel.getChannelNum(), column);
            }
        }
    }

    void save(File file) {
        List<ChannelData> channels = new ArrayList<>();
        // One entry per table row, each repeating the shared mode and the row count.
        for (int row = 0; row < regions_.getRowCount(); row++) {
            ChannelData channel = new ChannelData();
            channel.setChannelNum(row);
            channel.setMultChan("MultiCam".equals(mode_.getSelectedItem()));
            channel.setNumberOfChans(regions_.getRowCount());
            // Empty cells are written as 0 through cell.
            channel.setRegions(new Rectangle(cell(row, 0), cell(row, 1), cell(row, 2), cell(row, 3)));
            channels.add(channel);
        }
        try {
            // Gson writes the list as a JSON array, the form load reads back; Files.write replaces
            // any earlier content of the file.
            Files.write(file.toPath(), new Gson().toJson(channels).getBytes());
        } catch (IOException e) {
            // Write errors are logged and not rethrown.
            mm.getLogManager().logError("Could not write " + file + ": " + e);
        }
    }

    void apply() {
        initialised_ = true;
        // In the example host this rebuilds the processor from getSettings, now with initialised
        // true.
        mm.data().notifyPipelineChanged();
    }

    void profile() {
        DisplayWindow live = mm.live().getDisplay();
        // Without a live display there is nothing to profile, so the call does nothing.
        if (live == null) {
            return;
        }
        // The first call builds the profiler on the live datastore; later calls hand the current
        // live datastore to updatePlot, since each pipeline change in the example host sets a new
        // live display.
        if (profiler_ == null) {
            profiler_ = new MultiProfiler(mm, live.getDatastore());
        } else {
            profiler_.updatePlot(live.getDatastore());
        }
    }

    public PropertyMap getSettings() {
        // Flattens the table into one int per cell, keyed by column name, a space and the row: 3
        // rows give numChannels 3 and keys "x 0" through "height 2".
        PropertyMap.PropertyMapBuilder settings = mm.data().getPropertyMapBuilder()
                .putBoolean("initialised", initialised_)
                .putString("Mode", (String) mode_.getSelectedItem())
                .putInt("numChannels", regions_.getRowCount());
        for (int row = 0; row < regions_.getRowCount(); row++) {
            for (int column = 0; column < COLUMNS.length; column++) {
                settings.putInt(COLUMNS[column] + " " + row, cell(row, column));
            }
        }
        return settings.build();
    }

    public void showGUI() {
        // The frame is built and packed only once, so the panel sits in a single frame; later
        // calls only show it again.
        if (frame_ == null) {
            frame_ = new JFrame("Multi Split");
            frame_.add(this);
            frame_.pack();
        }
        frame_.setVisible(true);
    }

    public void cleanup() {
        // Both checks are needed because profile and showGUI may never have run.
        if (profiler_ != null) {
            profiler_.shutdown();
        }
        if (frame_ != null) {
            frame_.dispose();
        }
    }
}
