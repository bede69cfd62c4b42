package com.mivono.bearswakeup;

public final class R {
  private R() {}

  public static final class color {
    public static int black=0x7f040002;

    public static int ic_launcher_background=0x7f040005;

    public static int purple_200=0x7f040008;

    public static int purple_500=0x7f040009;

    public static int purple_700=0x7f04000a;

    public static int teal_200=0x7f04000b;

    public static int teal_700=0x7f04000c;

    public static int white=0x7f04000f;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_background=0x7f060008;

    public static int ic_launcher_foreground=0x7f060009;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0a0000;

    public static int ic_launcher_foreground=0x7f0a0001;

    public static int ic_launcher_round=0x7f0a0002;

    private mipmap() {
    }
  }

  public static final class string {
    public static int add_exercise=0x7f0b0000;

    public static int add_routine=0x7f0b0001;

    public static int all_exercises=0x7f0b0002;

    public static int app_name=0x7f0b0006;

    public static int back=0x7f0b0007;

    public static int cancel=0x7f0b000f;

    public static int choose_a_routine=0x7f0b0010;

    public static int choose_a_routine_message=0x7f0b0011;

    public static int complete_set=0x7f0b0014;

    public static int completed=0x7f0b0015;

    public static int completed_exercises=0x7f0b0016;

    public static int continue_workout=0x7f0b0017;

    public static int countdown_before_routine=0x7f0b0018;

    public static int current_exercise=0x7f0b0019;

    public static int default_label=0x7f0b001b;

    public static int delete=0x7f0b001d;

    public static int delete_exercise_confirmation=0x7f0b001e;

    public static int delete_routine_confirmation=0x7f0b001f;

    public static int delete_routine_title=0x7f0b0020;

    public static int done=0x7f0b0021;

    public static int dont_show_again=0x7f0b0022;

    public static int duplicate_name=0x7f0b0024;

    public static int duration=0x7f0b0025;

    public static int duration_per_set=0x7f0b0026;

    public static int edit=0x7f0b0027;

    public static int edit_exercise=0x7f0b0028;

    public static int edit_routine=0x7f0b0029;

    public static int edit_segment=0x7f0b002a;

    public static int error_unexpected=0x7f0b002b;

    public static int estimated_duration=0x7f0b002c;

    public static int estimated_label=0x7f0b002d;

    public static int exercise_barbell_row=0x7f0b002e;

    public static int exercise_bench_press=0x7f0b002f;

    public static int exercise_bicep_curl=0x7f0b0030;

    public static int exercise_birddogs=0x7f0b0031;

    public static int exercise_burpee=0x7f0b0032;

    public static int exercise_calf_raise=0x7f0b0033;

    public static int exercise_chest_fly=0x7f0b0034;

    public static int exercise_crunches=0x7f0b0035;

    public static int exercise_curl_up=0x7f0b0036;

    public static int exercise_deadlift=0x7f0b0037;

    public static int exercise_dips=0x7f0b0038;

    public static int exercise_dumbbell_row=0x7f0b0039;

    public static int exercise_duration_announcement=0x7f0b003a;

    public static int exercise_good_morning=0x7f0b003b;

    public static int exercise_hammer_curl=0x7f0b003c;

    public static int exercise_hamstring_curl=0x7f0b003d;

    public static int exercise_incline_bench_press=0x7f0b003e;

    public static int exercise_kettlebell_swing=0x7f0b003f;

    public static int exercise_lat_pulldown=0x7f0b0040;

    public static int exercise_leg_press=0x7f0b0041;

    public static int exercise_lunge=0x7f0b0042;

    public static int exercise_military_press=0x7f0b0043;

    public static int exercise_name=0x7f0b0044;

    public static int exercise_plank=0x7f0b0045;

    public static int exercise_pull_up=0x7f0b0046;

    public static int exercise_pullover=0x7f0b0047;

    public static int exercise_push_up=0x7f0b0048;

    public static int exercise_repetition_announcement=0x7f0b0049;

    public static int exercise_reverse_fly=0x7f0b004a;

    public static int exercise_seated_row=0x7f0b004b;

    public static int exercise_shoulder_press=0x7f0b004c;

    public static int exercise_side_plank=0x7f0b004d;

    public static int exercise_skull_crusher=0x7f0b004e;

    public static int exercise_squat=0x7f0b004f;

    public static int exercise_step_up=0x7f0b0050;

    public static int exercise_tricep_dip=0x7f0b0051;

    public static int exercises=0x7f0b0052;

    public static int favorite=0x7f0b0053;

    public static int history=0x7f0b0054;

    public static int include_another_routine=0x7f0b0056;

    public static int incomplete=0x7f0b0057;

    public static int keep_screen_on_message=0x7f0b0059;

    public static int keep_screen_on_title=0x7f0b005a;

    public static int mcgill_big_3=0x7f0b009d;

    public static int measurement=0x7f0b009e;

    public static int mode=0x7f0b009f;

    public static int more_options=0x7f0b00a0;

    public static int move_down=0x7f0b00a1;

    public static int move_up=0x7f0b00a2;

    public static int name=0x7f0b00a3;

    public static int new_exercise=0x7f0b00a5;

    public static int new_routine=0x7f0b00a6;

    public static int no_exercises=0x7f0b00a7;

    public static int no_exercises_in_routine=0x7f0b00a8;

    public static int no_exercises_match=0x7f0b00a9;

    public static int no_exercises_row=0x7f0b00aa;

    public static int no_results=0x7f0b00ab;

    public static int no_routines=0x7f0b00ac;

    public static int no_sessions_title=0x7f0b00ad;

    public static int none=0x7f0b00ae;

    public static int number_of_sets=0x7f0b00b0;

    public static int ok=0x7f0b00b1;

    public static int pause=0x7f0b00b2;

    public static int repetition=0x7f0b00c0;

    public static int repetitions_per_set=0x7f0b00c1;

    public static int rest=0x7f0b00c2;

    public static int rest_after_exercise=0x7f0b00c3;

    public static int rest_after_exercise_label=0x7f0b00c4;

    public static int rest_announcement=0x7f0b00c5;

    public static int rest_between_exercises=0x7f0b00c6;

    public static int rest_between_exercises_label=0x7f0b00c7;

    public static int rest_between_sets=0x7f0b00c8;

    public static int resume=0x7f0b00c9;

    public static int routine=0x7f0b00ca;

    public static int routine_name=0x7f0b00cb;

    public static int routine_row_subtitle=0x7f0b00cc;

    public static int routines=0x7f0b00cd;

    public static int save=0x7f0b00ce;

    public static int search_exercises=0x7f0b00cf;

    public static int segment_detail_duration_rest=0x7f0b00d0;

    public static int segment_detail_repetition_rest=0x7f0b00d1;

    public static int segment_detail_repetitions=0x7f0b00d2;

    public static int select_date=0x7f0b00d3;

    public static int select_exercise=0x7f0b00d4;

    public static int session_limit_hint=0x7f0b00d6;

    public static int session_not_found=0x7f0b00d7;

    public static int set_number=0x7f0b00d8;

    public static int set_number_label=0x7f0b00d9;

    public static int sets=0x7f0b00da;

    public static int sets_count=0x7f0b00db;

    public static int settings=0x7f0b00dc;

    public static int settings_voice_note=0x7f0b00dd;

    public static int share=0x7f0b00de;

    public static int showing_up_to=0x7f0b00df;

    public static int speech_volume=0x7f0b00e1;

    public static int start=0x7f0b00e2;

    public static int start_date=0x7f0b00e3;

    public static int stop_workout=0x7f0b00e8;

    public static int take_a_break=0x7f0b00eb;

    public static int take_a_break_message=0x7f0b00ec;

    public static int unfavorite=0x7f0b00f0;

    public static int use_routine_default=0x7f0b00f1;

    public static int workout_complete=0x7f0b00f2;

    public static int workout_complete_announcement=0x7f0b00f3;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_BearsWakeUp=0x7f0c0009;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules=0x7f0e0000;

    public static int data_extraction_rules=0x7f0e0001;

    public static int file_paths=0x7f0e0002;

    private xml() {
    }
  }
}
