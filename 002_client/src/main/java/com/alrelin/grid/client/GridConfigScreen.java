/*
 * Builds a settings screen for a block grid: text boxes for three step sizes, three origin offsets
 * and a hex colour, a palette of preset colours, and a scrollable list of named profiles kept in
 * GridProfileStorage. Each init run first computes a layout into fields, then creates the widgets
 * from those fields, and the render pass reads the same fields to draw labels and backdrops.
 * Profile actions and list scrolling clear every widget and run init again, so typed text survives
 * only through the cached strings. Box values reach GridSettings on Load, Done, Comma or Escape.
 */
package com.alrelin.grid.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5251;

import org.lwjgl.glfw.GLFW;

/**
 * The box fields point at the widgets of the latest build only, because each rebuild replaces
 * them; the layout ints are rewritten by calculateLayout and the profile section on every init.
 */
@Environment(EnvType.CLIENT)
public class GridConfigScreen extends class_437 {

    /**
     * Screen handed back to the client in saveAndClose, whether the user presses Done, Comma or
     * Escape.
     */
    private final class_437 parent;

    private class_342 stepXBox;
    private class_342 stepYBox;
    private class_342 stepZBox;

    /**
     * These boxes hold offsets that applyFieldsToSettings adds to the player's block position, not
     * absolute coordinates.
     */
    private class_342 originXBox;
    private class_342 originYBox;
    private class_342 originZBox;

    private class_342 colorBox;
    private class_342 profileNameBox;

    /**
     * Outer panel rectangle in screen pixels, centred by calculateLayout and clamped so it never
     * starts at a negative position.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    private int padding;
    private int headerHeight;
    private int footerHeight;
    private int rowHeight;
    private int inputHeight;
    private int buttonHeight;
    private int labelWidth;

    /**
     * Top-left corner and width of the left column; the text boxes, labels and palette are all
     * placed relative to it.
     */
    private int settingsX;
    private int settingsY;
    private int settingsWidth;

    /**
     * Right column for the profile list; drawPanelBackground also draws its backdrop from these
     * values.
     */
    private int profilesX;
    private int profilesY;
    private int profilesWidth;

    /**
     * Set while the palette buttons are built so that drawPaletteLabel can write the heading 13
     * pixels above them.
     */
    private int paletteLabelY;

    /**
     * Taken from the colour box's final bounds so the swatch sits 8 pixels to the right of the
     * box.
     */
    private int previewX;
    private int previewY;

    /**
     * Top of the first profile row, the row pitch and how many rows fit; set in initProfileSection
     * and read by scrolling and by the hint text.
     */
    private int profileListY;
    private int profileRowHeight;
    private int visibleProfileCount;

    /**
     * Index of the first profile shown; it is clamped to 0..profiles.size()-visibleProfileCount
     * whenever the list is built.
     */
    private int profileScroll = 0;
    /**
     * -1 means no profile is selected, and Load, Save and Delete then do nothing.
     */
    private int selectedProfileIndex = -1;

    private boolean compactLayout;

    /**
     * Box text saved before a rebuild; null means the next build fills the box from GridSettings
     * instead (or, for the name, from the selection or the default name).
     */
    private String cachedStepX;
    private String cachedStepY;
    private String cachedStepZ;
    private String cachedOriginX;
    private String cachedOriginY;
    private String cachedOriginZ;
    private String cachedColor;
    private String cachedProfileName;

    /**
     * Step sizes read from the boxes are clamped into 1..64, so a typed 0 becomes 1 and 200
     * becomes 64.
     */
    private static final int MIN_SAFE_STEP = 1;
    private static final int MAX_SAFE_STEP = 64;

    /**
     * Same order as PRESET_NAME_KEYS: entry i of the colours is labelled by key i, so both arrays
     * must keep the same length and order.
     */
    private static final int[] PRESET_COLORS = {
            0xFF0000,
            0x00FF00,
            0x0066FF,
            0xFFFF00,
            0xFFFFFF,
            0xFFA500,
            0xFF69B4,
            0x00FFFF
    };

    private static final String[] PRESET_NAME_KEYS = {
            "color.grid.red",
            "color.grid.green",
            "color.grid.blue",
            "color.grid.yellow",
            "color.grid.white",
            "color.grid.orange",
            "color.grid.pink",
            "color.grid.cyan"
    };

    /**
     * Keeps the parent screen for closing; the title comes from the translation key.
     */
    public GridConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.grid.title"));
        this.parent = parent;
    }

    /**
     * calculateLayout must run first because the three init methods below position every widget
     * from the fields it sets.
     */
    @Override
    protected void method_25426() {
        calculateLayout();
        initSettingsSection();
        initProfileSection();
        initBottomButtons();
    }

    private void calculateLayout() {
        // For example, 854x480 is compact because the width is under 900, and 1920x1080 is not.
        compactLayout = this.field_22789 < 900 || this.field_22790 < 520;

        padding = compactLayout ? 8 : 12;
        headerHeight = compactLayout ? 10 : 12;
        footerHeight = compactLayout ? 32 : 36;
        rowHeight = compactLayout ? 19 : 21;
        inputHeight = compactLayout ? 15 : 17;
        buttonHeight = compactLayout ? 15 : 17;
        labelWidth = compactLayout ? 68 : 78;

        int screenMarginX = compactLayout ? 8 : 20;
        int screenMarginY = compactLayout ? 8 : 20;

        // Caps the panel at 760x470 (compact) or 900x500, less the margins, then raises it to at
        // least 620x390 when the window is wider than 628 or taller than 398. At 854x480 the width
        // is min(838, 760)=760 and the height is min(464, 470)=464, so the panel sits at (47, 8).
        panelWidth = Math.min(this.field_22789 - screenMarginX * 2, compactLayout ? 760 : 900);
        panelHeight = Math.min(this.field_22790 - screenMarginY * 2, compactLayout ? 470 : 500);

        panelWidth = Math.max(panelWidth, Math.min(620, this.field_22789 - 8));
        panelHeight = Math.max(panelHeight, Math.min(390, this.field_22790 - 8));

        panelX = Math.max(0, (this.field_22789 - panelWidth) / 2);
        panelY = Math.max(0, (this.field_22790 - panelHeight) / 2);

        int contentX = panelX + padding;
        int contentY = panelY + headerHeight + 14;
        int contentWidth = panelWidth - padding * 2;
        int gap = compactLayout ? 14 : 18;

        // At a content width of 744 the settings column gets (int)(364.56)=364 and the profiles
        // column 744-364-14=366.
        settingsWidth = (int) (contentWidth * 0.49);
        profilesWidth = contentWidth - settingsWidth - gap;

        // The profiles minimum is checked last, so when the width cannot hold both minimums the
        // profile column keeps its 240 and the settings column drops below 330.
        if (settingsWidth < 330) {
            settingsWidth = 330;
            profilesWidth = contentWidth - settingsWidth - gap;
        }

        if (profilesWidth < 240) {
            profilesWidth = 240;
            settingsWidth = contentWidth - profilesWidth - gap;
        }

        settingsX = contentX;
        settingsY = contentY;

        profilesX = settingsX + settingsWidth + gap;
        profilesY = contentY;
    }

    private void initSettingsSection() {
        // Input boxes start after the label area plus an 8 px gap; drawLabelForBox subtracts the
        // same amounts to place each label.
        int inputX = settingsX + labelWidth + 8;
        int inputWidth = Math.max(80, settingsWidth - labelWidth - 8);
        int y = settingsY;

        // A cached string wins over the live setting, so text typed before a scroll rebuild is
        // kept even when it is not a valid number.
        stepXBox = makeBox(
                inputX,
                y,
                inputWidth,
                inputHeight,
                valueOrDefault(cachedStepX, String.valueOf(GridSettings.stepX))
        );
        this.method_37063(stepXBox);
        y += rowHeight;

        stepYBox = makeBox(
                inputX,
                y,
                inputWidth,
                inputHeight,
                valueOrDefault(cachedStepY, String.valueOf(GridSettings.stepY))
        );
        this.method_37063(stepYBox);
        y += rowHeight;

        stepZBox = makeBox(
                inputX,
                y,
                inputWidth,
                inputHeight,
                valueOrDefault(cachedStepZ, String.valueOf(GridSettings.stepZ))
        );
        this.method_37063(stepZBox);
        // The extra 8 pixels mark off the step group from the origin group; another 8 follows the
        // origin group.
        y += rowHeight + 8;

        originXBox = makeBox(
                inputX,
                y,
                inputWidth,
                inputHeight,
                valueOrDefault(cachedOriginX, String.valueOf(GridSettings.originOffsetX))
        );
        this.method_37063(originXBox);
        y += rowHeight;

        originYBox = makeBox(
                inputX,
                y,
                inputWidth,
                inputHeight,
                valueOrDefault(cachedOriginY, String.valueOf(GridSettings.originOffsetY))
        );
        this.method_37063(originYBox);
        y += rowHeight;

        originZBox = makeBox(
                inputX,
                y,
                inputWidth,
                inputHeight,
                valueOrDefault(cachedOriginZ, String.valueOf(GridSettings.originOffsetZ))
        );
        this.method_37063(originZBox);
        y += rowHeight + 8;

        int previewSize = 15;
        // Leaves room for the 15 px swatch and its gap, but keeps at least 80 px.
        int colorInputWidth = Math.max(80, inputWidth - previewSize - 14);

        colorBox = makeBox(
                inputX,
                y,
                colorInputWidth,
                inputHeight,
                valueOrDefault(cachedColor, GridSettings.colorHex())
        );
        // Seven characters allow an optional '#' plus six hex digits, the form parseHexColor
        // accepts.
        colorBox.method_1880(7);
        this.method_37063(colorBox);

        previewX = colorBox.method_46426() + colorBox.method_25368() + 8;
        previewY = colorBox.method_46427() + 1;

        y += rowHeight + 8;
        paletteLabelY = y;
        // Palette buttons start 13 px below the heading, leaving room for the small label text.
        initPaletteButtons(y + 13);
    }

    private void initPaletteButtons(int startY) {
        int cols = 4;
        int gap = 4;
        int presetButtonHeight = 15;
        // Four columns sharing the settings width with 4 px gaps: at width 364 each button is
        // (364-12)/4=88 wide, and 8 presets give two rows.
        int presetButtonWidth = Math.max(46, (settingsWidth - gap * (cols - 1)) / cols);

        for (int i = 0; i < PRESET_COLORS.length; i++) {
            int row = i / cols;
            int col = i % cols;

            int buttonX = settingsX + col * (presetButtonWidth + gap);
            int buttonY = startY + row * (presetButtonHeight + gap);

            int color = PRESET_COLORS[i];
            String nameKey = PRESET_NAME_KEYS[i];
            // Only pure white is swapped for a light grey label colour; every other preset labels
            // its button in its own colour.
            int textColor = color == 0xFFFFFF ? 0xE0E0E0 : color;

            // The button only rewrites the colour box text, for example 0x0066FF becomes "0066FF";
            // GridSettings changes when the fields are applied later.
            this.method_37063(
                    class_4185.method_46430(
                            class_2561.method_43471(nameKey)
                                    .method_27694(style -> style.method_27703(class_5251.method_27717(textColor))),
                            button -> colorBox.method_1852(String.format("%06X", color))
                    ).method_46434(buttonX, buttonY, presetButtonWidth, presetButtonHeight).method_46431()
            );
        }
    }

    private void initProfileSection() {
        int y = profilesY;

        // The name box prefers cached text, then the selected profile's name (if the index is
        // still in range), then the default name for the next profile.
        String initialProfileName = cachedProfileName;

        if (initialProfileName == null && selectedProfileIndex >= 0 && selectedProfileIndex < GridProfileStorage.profiles.size()) {
            initialProfileName = GridProfileStorage.profiles.get(selectedProfileIndex).name;
        }

        if (initialProfileName == null) {
            initialProfileName = getDefaultProfileName();
        }

        profileNameBox = makeBox(
                profilesX,
                y,
                profilesWidth,
                inputHeight,
                initialProfileName
        );
        // The name box accepts at most 32 characters.
        profileNameBox.method_1880(32);
        this.method_37063(profileNameBox);

        y += rowHeight;

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("button.grid.new_profile"),
                        button -> createNewProfile()
                ).method_46434(profilesX, y, profilesWidth, buttonHeight).method_46431()
        );

        y += buttonHeight + 12;
        profileListY = y;
        profileRowHeight = compactLayout ? 23 : 25;

        // Example at 854x480: contentBottom=432, profileListY=78 and the row pitch is 23, so
        // 432-78-25-19=310 px hold 13 rows, capped at 8. At least one row is kept even when the
        // space is negative.
        int contentBottom = panelY + panelHeight - footerHeight - padding;
        int actionButtonArea = buttonHeight + 10;
        int scrollButtonArea = buttonHeight + 4;
        int availableListHeight = contentBottom - profileListY - actionButtonArea - scrollButtonArea;

        visibleProfileCount = Math.max(1, availableListHeight / profileRowHeight);
        visibleProfileCount = Math.min(visibleProfileCount, 8);

        int totalProfiles = GridProfileStorage.profiles.size();
        int maxScroll = Math.max(0, totalProfiles - visibleProfileCount);
        // The clamp matters after deletions or a resize, when a saved scroll may point past the
        // end of the list.
        profileScroll = clamp(profileScroll, 0, maxScroll);

        int visibleProfiles = Math.min(visibleProfileCount, totalProfiles);

        for (int i = 0; i < visibleProfiles; i++) {
            // Each row's lambda captures its own profileIndex and profile, so a click selects
            // exactly the entry shown on that row.
            int profileIndex = profileScroll + i;

            if (profileIndex < 0 || profileIndex >= totalProfiles) {
                continue;
            }

            GridProfile profile = GridProfileStorage.profiles.get(profileIndex);
            int rowY = profileListY + i * profileRowHeight;

            // The selected entry gets an arrow prefix, and trimText then cuts the combined text to
            // 24 characters.
            String prefix = profileIndex == selectedProfileIndex ? "\u25b6 " : "";
            String name = prefix + profile.name;

            this.method_37063(
                    class_4185.method_46430(
                            class_2561.method_43470(trimText(name, 24)),
                            button -> {
                                // Selecting writes the profile's name into the cache so the
                                // rebuilt name box shows it. Passing false skips cacheFields, so
                                // the settings boxes come back from earlier cached text or from
                                // GridSettings.
                                selectedProfileIndex = profileIndex;
                                cachedProfileName = profile.name;
                                rebuildScreen(false);
                            }
                    ).method_46434(profilesX, rowY, profilesWidth, buttonHeight).method_46431()
            );
        }

        // Scroll buttons go just below the last visible row slot, whether or not that slot holds a
        // profile.
        int scrollY = profileListY + Math.max(1, visibleProfileCount) * profileRowHeight + 2;

        // Scroll buttons appear only when the list overflows; for example, 10 profiles with 8
        // visible rows allow scroll values 0 to 2.
        if (totalProfiles > visibleProfileCount) {
            int half = (profilesWidth - 4) / 2;

            this.method_37063(
                    class_4185.method_46430(
                            class_2561.method_43470("\u25b2"),
                            button -> {
                                if (profileScroll > 0) {
                                    profileScroll--;
                                    rebuildScreen(true);
                                }
                            }
                    ).method_46434(profilesX, scrollY, half, buttonHeight).method_46431()
            );

            this.method_37063(
                    class_4185.method_46430(
                            class_2561.method_43470("\u25bc"),
                            button -> {
                                // The limit is recomputed from the live list size on click instead
                                // of using the value captured when the button was built.
                                int newMaxScroll = Math.max(0, GridProfileStorage.profiles.size() - visibleProfileCount);

                                if (profileScroll < newMaxScroll) {
                                    profileScroll++;
                                    rebuildScreen(true);
                                }
                            }
                    ).method_46434(profilesX + half + 4, scrollY, half, buttonHeight).method_46431()
            );
        }

        int actionY = contentBottom - buttonHeight;
        int gap = 4;
        // Three action buttons share the width with two 4 px gaps: at width 366 each is
        // (366-8)/3=119 wide.
        int actionWidth = (profilesWidth - gap * 2) / 3;

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("button.grid.load"),
                        button -> loadSelectedProfile()
                ).method_46434(profilesX, actionY, actionWidth, buttonHeight).method_46431()
        );

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("button.grid.save"),
                        button -> saveSelectedProfile()
                ).method_46434(profilesX + actionWidth + gap, actionY, actionWidth, buttonHeight).method_46431()
        );

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("button.grid.delete"),
                        button -> deleteSelectedProfile()
                ).method_46434(profilesX + (actionWidth + gap) * 2, actionY, actionWidth, buttonHeight).method_46431()
        );
    }

    private void initBottomButtons() {
        // The Reset and Done buttons share the panel width in two halves, aligned to the bottom
        // padding.
        int bottomY = panelY + panelHeight - padding - buttonHeight;
        int gap = 8;
        int bottomButtonWidth = (panelWidth - padding * 2 - gap) / 2;

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("button.reset"),
                        button -> {
                            // GridSettings is reset first, then the boxes are rewritten from it;
                            // the profile name box and the profile list stay as they are.
                            GridSettings.reset();
                            refreshFields();
                        }
                ).method_46434(panelX + padding, bottomY, bottomButtonWidth, buttonHeight).method_46431()
        );

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("button.done"),
                        button -> saveAndClose()
                ).method_46434(panelX + padding + bottomButtonWidth + gap, bottomY, bottomButtonWidth, buttonHeight).method_46431()
        );
    }

    private void createNewProfile() {
        // The new profile takes the current box values (steps clamped, bad text falling back to
        // the live settings) and the trimmed name, or the default name when the box is blank.
        GridProfile profile = readProfileFromFields();
        profile.name = normalizeProfileName(profileNameBox.method_1882());

        GridProfileStorage.add(profile);
        // The new profile is selected at the last index, so this relies on GridProfileStorage.add
        // appending.
        selectedProfileIndex = GridProfileStorage.profiles.size() - 1;

        // Scrolls just far enough that the new last entry is visible: with 10 profiles and 8 rows,
        // index 9 gives a scroll of 2, showing entries 2 to 9.
        profileScroll = Math.max(0, selectedProfileIndex - visibleProfileCount + 1);
        // The name box is reset to the next default name, whose number is one more than the
        // profile count after the add.
        cachedProfileName = getDefaultProfileName();

        rebuildScreen(false);
    }

    private void loadSelectedProfile() {
        // Nothing happens without a selection or when the storage returns null for the index.
        if (selectedProfileIndex < 0) {
            return;
        }

        GridProfile profile = GridProfileStorage.get(selectedProfileIndex);

        if (profile == null) {
            return;
        }

        // Box text is replaced first, and applyFieldsToSettings then parses the boxes, so loading
        // both shows the profile and makes it the active grid.
        stepXBox.method_1852(String.valueOf(profile.stepX));
        stepYBox.method_1852(String.valueOf(profile.stepY));
        stepZBox.method_1852(String.valueOf(profile.stepZ));

        originXBox.method_1852(String.valueOf(profile.originOffsetX));
        originYBox.method_1852(String.valueOf(profile.originOffsetY));
        originZBox.method_1852(String.valueOf(profile.originOffsetZ));

        colorBox.method_1852(String.format("%06X", profile.color));
        profileNameBox.method_1852(profile.name);

        applyFieldsToSettings();
    }

    private void saveSelectedProfile() {
        if (selectedProfileIndex < 0) {
            return;
        }

        // Saving overwrites the selected entry in place with the current box values and the
        // normalized name; a missing entry is skipped.
        GridProfile oldProfile = GridProfileStorage.get(selectedProfileIndex);

        if (oldProfile == null) {
            return;
        }

        GridProfile updated = readProfileFromFields();
        updated.name = normalizeProfileName(profileNameBox.method_1882());

        GridProfileStorage.update(selectedProfileIndex, updated);
        // Caching the stored name keeps the rebuilt name box in step with what was saved.
        cachedProfileName = updated.name;

        rebuildScreen(false);
    }

    private void deleteSelectedProfile() {
        if (selectedProfileIndex < 0) {
            return;
        }

        // After a delete the selection moves to the new last entry if it ran past the end; an
        // empty list leaves -1 and the name box returns to the default name.
        GridProfileStorage.delete(selectedProfileIndex);

        if (selectedProfileIndex >= GridProfileStorage.profiles.size()) {
            selectedProfileIndex = GridProfileStorage.profiles.size() - 1;
        }

        if (selectedProfileIndex < 0) {
            cachedProfileName = getDefaultProfileName();
        }

        // Pulls the scroll back so the last page is not left partly empty after a removal.
        int maxScroll = Math.max(0, GridProfileStorage.profiles.size() - visibleProfileCount);
        profileScroll = clamp(profileScroll, 0, maxScroll);

        rebuildScreen(false);
    }

    private GridProfile readProfileFromFields() {
        // The name passed here is a placeholder; both callers overwrite it with the normalized
        // text from the name box.
        return new GridProfile(
                getDefaultProfileName(),
                clamp(parseInt(stepXBox.method_1882(), GridSettings.stepX), MIN_SAFE_STEP, MAX_SAFE_STEP),
                clamp(parseInt(stepYBox.method_1882(), GridSettings.stepY), MIN_SAFE_STEP, MAX_SAFE_STEP),
                clamp(parseInt(stepZBox.method_1882(), GridSettings.stepZ), MIN_SAFE_STEP, MAX_SAFE_STEP),
                parseInt(originXBox.method_1882(), GridSettings.originOffsetX),
                parseInt(originYBox.method_1882(), GridSettings.originOffsetY),
                parseInt(originZBox.method_1882(), GridSettings.originOffsetZ),
                parseHexColor(colorBox.method_1882(), GridSettings.color)
        );
    }

    private void applyFieldsToSettings() {
        // Each value falls back to the current setting when its box does not parse, so one bad box
        // leaves only that value unchanged.
        class_2338 playerPos = getPlayerPos();

        GridSettings.stepX = clamp(parseInt(stepXBox.method_1882(), GridSettings.stepX), MIN_SAFE_STEP, MAX_SAFE_STEP);
        GridSettings.stepY = clamp(parseInt(stepYBox.method_1882(), GridSettings.stepY), MIN_SAFE_STEP, MAX_SAFE_STEP);
        GridSettings.stepZ = clamp(parseInt(stepZBox.method_1882(), GridSettings.stepZ), MIN_SAFE_STEP, MAX_SAFE_STEP);

        GridSettings.originOffsetX = parseInt(originXBox.method_1882(), GridSettings.originOffsetX);
        GridSettings.originOffsetY = parseInt(originYBox.method_1882(), GridSettings.originOffsetY);
        GridSettings.originOffsetZ = parseInt(originZBox.method_1882(), GridSettings.originOffsetZ);

        // The absolute origin is the player's block position plus the offset: a player at x=100
        // with offset -3 gives originX=97.
        GridSettings.originX = playerPos.method_10263() + GridSettings.originOffsetX;
        GridSettings.originY = playerPos.method_10264() + GridSettings.originOffsetY;
        GridSettings.originZ = playerPos.method_10260() + GridSettings.originOffsetZ;

        GridSettings.color = parseHexColor(colorBox.method_1882(), GridSettings.color);

        // Marks the origin as set by hand from this screen.
        GridSettings.manualOrigin = true;
    }

    private void saveAndClose() {
        applyFieldsToSettings();

        // Closing happens only when the client reference exists, though the settings above are
        // applied either way.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private void refreshFields() {
        // Writes the live settings back into the boxes, as text or as six hex digits for the
        // colour.
        stepXBox.method_1852(String.valueOf(GridSettings.stepX));
        stepYBox.method_1852(String.valueOf(GridSettings.stepY));
        stepZBox.method_1852(String.valueOf(GridSettings.stepZ));

        originXBox.method_1852(String.valueOf(GridSettings.originOffsetX));
        originYBox.method_1852(String.valueOf(GridSettings.originOffsetY));
        originZBox.method_1852(String.valueOf(GridSettings.originOffsetZ));

        colorBox.method_1852(GridSettings.colorHex());
    }

    private void cacheFields() {
        // Each null check lets this run before the first build has created the boxes.
        if (stepXBox != null) {
            cachedStepX = stepXBox.method_1882();
        }

        if (stepYBox != null) {
            cachedStepY = stepYBox.method_1882();
        }

        if (stepZBox != null) {
            cachedStepZ = stepZBox.method_1882();
        }

        if (originXBox != null) {
            cachedOriginX = originXBox.method_1882();
        }

        if (originYBox != null) {
            cachedOriginY = originYBox.method_1882();
        }

        if (originZBox != null) {
            cachedOriginZ = originZBox.method_1882();
        }

        if (colorBox != null) {
            cachedColor = colorBox.method_1882();
        }

        if (profileNameBox != null) {
            cachedProfileName = profileNameBox.method_1882();
        }
    }

    /**
     * Passing true keeps typed text through the rebuild; callers that have just set
     * cachedProfileName pass false.
     */
    private void rebuildScreen(boolean cacheCurrentFields) {
        if (cacheCurrentFields) {
            cacheFields();
        }

        // Every widget is removed and init runs again, which recomputes the layout and builds new
        // boxes and buttons.
        this.method_37067();
        this.method_25426();
    }

    private String normalizeProfileName(String name) {
        // A null or blank name becomes the default name; other names lose their outer whitespace.
        String trimmed = name == null ? "" : name.trim();

        if (trimmed.isEmpty()) {
            return getDefaultProfileName();
        }

        return trimmed;
    }

    private String getDefaultProfileName() {
        // The number is the profile count plus one, so with three profiles the default name is
        // built with 4.
        return class_2561.method_43469("text.grid.default_profile", GridProfileStorage.profiles.size() + 1).getString();
    }

    private String valueOrDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }

    private String trimText(String text, int maxLength) {
        if (text == null) {
            return "";
        }

        if (text.length() <= maxLength) {
            return text;
        }

        // Longer text keeps maxLength-3 characters plus "...": a 30 character name with a limit of
        // 24 becomes 21 characters and "...", 24 in total.
        return text.substring(0, Math.max(0, maxLength - 3)) + "...";
    }

    private class_342 makeBox(int x, int y, int width, int height, String value) {
        // Boxes have an empty message text; their meaning is shown by the labels drawn beside
        // them.
        class_342 box = new class_342(this.field_22793, x, y, width, height, class_2561.method_43473());
        box.method_1852(value);
        return box;
    }

    private class_2338 getPlayerPos() {
        // Without a client or player, the constant class_2338.field_10980 stands in for the
        // position.
        if (this.field_22787 == null || this.field_22787.field_1724 == null) {
            return class_2338.field_10980;
        }

        // X and Z are floored, but Y uses ceil, so a height of 64.2 gives 65 while 64.0 stays 64.
        return new class_2338(
                (int) Math.floor(this.field_22787.field_1724.method_23317()),
                (int) Math.ceil(this.field_22787.field_1724.method_23318()),
                (int) Math.floor(this.field_22787.field_1724.method_23321())
        );
    }

    private int parseInt(String text, int fallback) {
        try {
            // Surrounding whitespace is trimmed, so " 12 " gives 12; a null text, an empty text or
            // non-digits throw and return the fallback.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private int parseHexColor(String text, int fallback) {
        try {
            // Every '#' is removed, and exactly six hex digits must remain: "#FF8800" parses to
            // 0xFF8800, but "FFF" or "FF88001" return the fallback.
            String value = text.trim().replace("#", "");

            if (value.length() != 6) {
                return fallback;
            }

            return Integer.parseInt(value, 16);
        } catch (Exception e) {
            return fallback;
        }
    }

    private int clamp(int value, int min, int max) {
        // With min greater than max the result is always min, since Math.max is applied last.
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Only the key code is checked, so modifier keys do not change how Comma or Escape behave.
        int keyCode = event.comp_4795();

        // Comma and Escape apply the settings and close the screen.
        if (keyCode == GLFW.GLFW_KEY_COMMA || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            saveAndClose();
            return true;
        }

        return super.method_25404(event);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel scrolling is taken only while the pointer is within the horizontal span of the
        // profile column; the vertical position is not checked.
        int maxScroll = Math.max(0, GridProfileStorage.profiles.size() - visibleProfileCount);

        if (mouseX >= profilesX && mouseX <= profilesX + profilesWidth) {
            // A negative vertical amount, the wheel moved down, moves the list toward later
            // profiles; a positive one moves it back, each by one row.
            if (verticalAmount < 0 && profileScroll < maxScroll) {
                profileScroll++;
                rebuildScreen(true);
                return true;
            }

            if (verticalAmount > 0 && profileScroll > 0) {
                profileScroll--;
                rebuildScreen(true);
                return true;
            }
        }

        // Wheel events at the scroll limits or outside the column go to the default handling.
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Backgrounds are drawn before the widgets so the boxes and buttons appear above them, and
        // the labels and swatch are drawn last, on top.
        drawDimBackground(graphics);
        drawPanelBackground(graphics);

        super.method_25394(graphics, mouseX, mouseY, delta);

        drawPanelText(graphics);
        drawLabels(graphics);
        drawColorPreview(graphics);
        drawPaletteLabel(graphics);
        drawProfileHintText(graphics);
    }

    private void drawDimBackground(class_332 graphics) {
        // The dim layer covers the whole window with a semi-transparent black fill.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
    }

    private void drawPanelBackground(class_332 graphics) {
        graphics.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xF0101010);
        // One pixel divider line under the header strip.
        graphics.method_25294(panelX, panelY + headerHeight, panelX + panelWidth, panelY + headerHeight + 1, 0xFF3A3A3A);

        int contentBottom = panelY + panelHeight - footerHeight - padding;

        // The profile backdrop extends 8 px past each side of the column and 18 px above it, so
        // the section heading drawn 16 px above falls inside it.
        graphics.method_25294(
                profilesX - 8,
                profilesY - 18,
                profilesX + profilesWidth + 8,
                contentBottom,
                0x66181818
        );
    }

    private void drawPanelText(class_332 graphics) {
        // Both section headings sit 16 px above their column tops at 0.78 scale.
        drawSmallString(
                graphics,
                class_2561.method_43471("section.grid.settings").getString(),
                settingsX,
                settingsY - 16,
                0x99D6FF,
                0.78F
        );

        drawSmallString(
                graphics,
                class_2561.method_43471("section.grid.saved_profiles").getString(),
                profilesX,
                profilesY - 16,
                0x99D6FF,
                0.78F
        );
    }

    private void drawLabels(class_332 graphics) {
        drawLabelForBox(graphics, "label.step_x", stepXBox);
        drawLabelForBox(graphics, "label.step_y", stepYBox);
        drawLabelForBox(graphics, "label.step_z", stepZBox);

        drawLabelForBox(graphics, "label.origin_x", originXBox);
        drawLabelForBox(graphics, "label.origin_y", originYBox);
        drawLabelForBox(graphics, "label.origin_z", originZBox);

        drawLabelForBox(graphics, "label.color", colorBox);
    }

    private void drawLabelForBox(class_332 graphics, String translationKey, class_342 box) {
        drawSmallString(
                graphics,
                class_2561.method_43471(translationKey).getString() + ":",
                box.method_46426() - labelWidth - 8,
                box.method_46427() + 4,
                0xE0E0E0,
                0.74F
        );
    }

    private void drawColorPreview(class_332 graphics) {
        // The swatch follows the box text as it is typed; invalid text shows the current setting,
        // and the top byte is forced to full alpha.
        int previewColor = 0xFF000000 | parseHexColor(colorBox.method_1882(), GridSettings.color);
        // A grey 15x13 frame with an 11x9 colour fill inset by 2 px.
        graphics.method_25294(previewX, previewY, previewX + 15, previewY + 13, 0xFF555555);
        graphics.method_25294(previewX + 2, previewY + 2, previewX + 13, previewY + 11, previewColor);
    }

    private void drawPaletteLabel(class_332 graphics) {
        drawSmallString(
                graphics,
                class_2561.method_43471("label.palette").getString(),
                settingsX,
                paletteLabelY,
                0xCCCCCC,
                0.74F
        );
    }

    private void drawProfileHintText(class_332 graphics) {
        // With no profiles an empty-list message takes the place of the list, and the select hint
        // is skipped.
        if (GridProfileStorage.profiles.isEmpty()) {
            drawSmallString(
                    graphics,
                    class_2561.method_43471("text.grid.no_saved_profiles").getString(),
                    profilesX,
                    profileListY + 8,
                    0xAAAAAA,
                    0.76F
            );

            return;
        }

        if (selectedProfileIndex < 0) {
            // The select hint goes just below the last row slot, whether or not the slots are
            // filled.
            drawSmallString(
                    graphics,
                    class_2561.method_43471("text.grid.select_profile").getString(),
                    profilesX,
                    profileListY + visibleProfileCount * profileRowHeight + 4,
                    0xAAAAAA,
                    0.68F
            );
        }
    }

    private void drawSmallString(class_332 graphics, String text, int x, int y, int color, float scale) {
        int argbColor = color;

        // Colours given without an alpha byte are made opaque: 0x99D6FF becomes 0xFF99D6FF, while
        // a colour that already has alpha is kept.
        if ((argbColor & 0xFF000000) == 0) {
            argbColor = 0xFF000000 | argbColor;
        }

        // The scale is pushed and popped around the text so it does not leak into later drawing.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().scale(scale, scale);

        graphics.method_51433(
                this.field_22793,
                text,
                Math.round(x / scale),
                Math.round(y / scale),
                argbColor,
                false
        );

        graphics.method_51448().popMatrix();
    }
}
